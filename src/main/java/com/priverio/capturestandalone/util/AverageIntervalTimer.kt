package com.priverio.capturestandalone.util

/** Track the time between arbitrary events using a simple moving average */
class AverageIntervalTimer(private val sampleSize: Int, private val defaultValue: Long)
{
    /**
     * sampleSize must be positive, because the slot index is taken modulo it.
     */
    private val sample = LongArray(sampleSize) {defaultValue}
    private var lastTimestamp: Long = -1L
    internal var average: Long = defaultValue
        private set

    private var intervalCounter = 0

    /**
     * Take a marker
     * (potentially) update with time since last mark
     * @return current average
     */
    internal fun mark() : Long {
        val currentTime = System.currentTimeMillis()
        // The first mark after creation or reset only stores a timestamp.
        if (lastTimestamp > 0) {
            // The oldest slot is overwritten. Default values dilute the mean until the buffer
            // fills: size 4, default 100, one 300 ms interval gives 150.
            sample[(intervalCounter++) % sampleSize] = (currentTime - lastTimestamp)
            val avg = sample.average()
            average = avg.toLong()
        }
        lastTimestamp = currentTime
        return average
    }

    /** Forget the last mark and reset all samples to the default value */
    internal fun reset(){
        // The average keeps its last value until the next interval is recorded.
        if (lastTimestamp < 0) {
            return
        }
        lastTimestamp = -1L
        for (index in sample.indices) {
            sample[index] = defaultValue
        }
    }
}
