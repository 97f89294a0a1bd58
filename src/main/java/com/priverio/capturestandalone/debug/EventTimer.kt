/*
 * Records a timeline of timestamped start, stop, pause, resume and mark events and renders it as a
 * text table of elapsed times. Callers must call startTiming before marking, pausing or resuming;
 * these methods check hasStarted and throw IllegalStateException otherwise. Running state is not
 * stored but recomputed by scanning back through the events, so paused stretches drop out of every
 * total.
 */
package com.priverio.capturestandalone.debug

import com.priverio.capturestandalone.util.f3
import com.priverio.internal.utils.toplevelfunctions.any

/**
 * Tracks all the events which happen and provides a summary report
 */
internal class EventTimer {

    /**
     * Grows in insertion order until reset clears it; the summary helpers work by comparing
     * indices into this list.
     */
    private val events = mutableListOf<Event>()
    private fun isResumed() = isRunningAt(events.lastIndex)
    /**
     * Walks back from index, skipping MARK events, to the nearest state change, where START or
     * RESUME means time is counting. With no such event, including an empty list where index is
     * -1, it returns false.
     */
    private fun isRunningAt(index: Int): Boolean {
        for (i in index downTo 0) {
            when (events[i].type) {
                EventType.START, EventType.RESUME -> return true
                EventType.STOP, EventType.PAUSE -> return false
                else -> continue
            }
        }
        return false
    }

    /**
     * Set by startTiming and cleared by stopTiming or reset; pausing leaves it true.
     */
    internal var hasStarted: Boolean = false
        private set

    internal fun startTiming(tag: String? = null) {
        if (hasStarted) throw IllegalStateException("Timer already started!")
        hasStarted = true
        events.add(Event(EventType.START, tag = tag))
    }

    internal fun stopTiming() {
        if (!hasStarted) throw IllegalStateException("Timer not yet started")
        events.add(Event(EventType.STOP))
        hasStarted = false
    }

    internal fun pauseTiming() {
        if (!hasStarted) throw IllegalStateException("Timer not yet started")
        if (!isResumed()) throw IllegalStateException("Timer already paused or stopped")
        events.add(Event(EventType.PAUSE))
    }

    internal fun resumeTiming() {
        if (!hasStarted) throw IllegalStateException("Timer not yet started")
        if (isResumed()) throw IllegalStateException("Timer already resumed")
        events.add(Event(EventType.RESUME))
    }

    internal fun addEvent(tag: String) {
        if (!hasStarted) {
            throw IllegalStateException("Timer not yet started")
        }
        events.add(Event(EventType.MARK, tag = tag))
    }

    /**
     * Builds a tag such as crop_w:10-h:5 for step crop with params w=10 and h=5. Null params give
     * just crop, while an empty map still adds the underscore.
     */
    internal fun log(info: StepInfo) {
        val paramSummary = info.stepParams
            ?.entries
            ?.joinToString("-", prefix = "_") { "${it.key}:${it.value}" }
            ?: ""
        val tag = "${info.stepName}$paramSummary"
        addEvent(tag)
    }

    /**
     * Time spent inside operation is left out of later totals, because the gap after the PAUSE
     * event is not counted.
     */
    internal fun pauseFor(operation: () -> Unit) {
        pauseTiming()
        operation()
        resumeTiming()
    }

    internal fun logAndPauseFor(tag: String, operation: () -> Unit) {
        addEvent(tag)
        pauseTiming()
        operation()
        resumeTiming()
    }

    internal fun logAndPauseFor(
        info: StepInfo,
        operation: () -> Unit
    ) {
        val paramSummary = info.stepParams
            ?.entries
            ?.joinToString("-", prefix = "_") { "${it.key}:${it.value}" }
            ?: ""
        val tag = "${info.stepName}$paramSummary"
        logAndPauseFor(tag, operation)
    }

    // Formats a millisecond count as seconds with three decimal places
    private fun Long.formatAsMsInSeconds(): String {
        // For 1234 ms this gives the whole seconds 1, a dot, then the remainder 234 passed through
        // f3.
        val msPerSecond = 1000L
        return "${this / msPerSecond}.${(this % msPerSecond).f3}"
    }

    /**
     * Sums each gap between consecutive events from firstIndex to secondIndex in which the earlier
     * event is running. Example: START at 0, MARK at 100, PAUSE at 150, RESUME at 400 and MARK at
     * 500 give 100 + 50 + 0 + 100 = 250 ms for indices 0 to 4.
     */
    private fun timeBetweenEvents(firstIndex: Int, secondIndex: Int): Long {
        check(firstIndex in 0 until secondIndex) { "firstIndex:$firstIndex firstIndex must be greater than 0 and less than secondIndex" }
        check(secondIndex < events.size && firstIndex + 1 <= secondIndex) { "secondIndex:$secondIndex secondIndex must be greater than firstIndex and less than the total number of events" }
        return (firstIndex until secondIndex).fold(0L) { sum, index ->
            sum + if (isRunningAt(index)) events[index + 1].timestamp - events[index].timestamp else 0L
        }
    }

    /**
     * Falls back to index 0 when there is no earlier MARK or START, which makes timeBetweenEvents
     * fail its check for eventIndex 0.
     */
    private fun timeSinceLastMarkEvent(eventIndex: Int): Long {
        val lastEvent = (eventIndex - 1 downTo 0).firstOrNull { i ->
            any(arrayOf(EventType.MARK, EventType.START)) { it == events[i].type }
        }
        return timeBetweenEvents(lastEvent ?: 0, eventIndex)
    }

    private fun timeSinceLastStart(eventIndex: Int): Long {
        val lastStart = (eventIndex - 1 downTo 0).firstOrNull { events[it].type == EventType.START }
        return timeBetweenEvents(lastStart ?: 0, eventIndex)
    }

    /**
     * Builds a table with, for each marked event, the time since the last timer start,
     * the time since the previous marked event and the event's tag.
     */
    internal fun createSummary(): String {
        return buildString {
            appendLine("total elapsed\tsince last event\ttag |")
            appendLine("-".repeat(60) + " |")
            events.forEachIndexed { eventIndex, event ->
                val eventString = try {
                    when (event.type) {
                        EventType.START -> "TIMER START:::${event.tag} |"
                        EventType.STOP -> "TIMER STOP |"
                        // Pause and resume produce no row; they only affect the computed times.
                        EventType.PAUSE -> null
                        EventType.RESUME -> null
                        EventType.MARK -> {
                            // The time columns are appended before the tag is returned, so if a
                            // calculation throws, that row ends with the exception message instead
                            // of the tag.
                            append(timeSinceLastStart(eventIndex).formatAsMsInSeconds() + "s\t\t")
                            append(timeSinceLastMarkEvent(eventIndex).formatAsMsInSeconds() + "s\t\t\t")
                            "${event.tag} |"
                        }
                    }
                } catch (e: Exception) {
                    "Exception! ${e.message} |"
                }
                eventString?.let { appendLine(it) }
            }
        }
    }

    internal fun reset() {
        hasStarted = false
        events.clear()
    }

    internal data class Event(
        val type: EventType,
        val timestamp: Long = System.currentTimeMillis(),
        val tag: String? = null
    )

    internal enum class EventType {
        START,
        STOP,
        PAUSE,
        RESUME,
        MARK
    }
}
