package com.priverio.capturestandalone.views

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Class to detect swipe motions (for instance, left, right, up, down), that can then be applied
 * to a View via the View.dispatchTouchEvent(MotionEvent).
 *
 * For swipes to be properly detected, the distance travelled along an axis must exceed the provided
 * swipe displacement threshold as well as the provided swipe velocity threshold. This query is
 * computed within the [processFling] method.
 *
 * After a swipe can be detected, then the [onFling] is called, providing the direction of the swipe.
 */
abstract class SwipeDetector internal constructor(
    context: Context,
    private val swipeDistanceThreshold: Int = DEFAULT_SWIPE_THRESHOLD,
    private val swipeVelocityThreshold: Int = DEFAULT_SWIPE_VELOCITY_THRESHOLD
) {

    enum class FlingDirection {
        UP, DOWN, LEFT, RIGHT
    }

    abstract fun onFling(direction: FlingDirection)

    private val gestureDetector: GestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return processFling(e1, e2, velocityX, velocityY)
            }
        })

    private fun processFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // If either event is missing, the distance counts as zero, so no fling can pass the
        // distance threshold.
        val distX = if (e1 != null && e2 != null) e2.x - e1.x else 0f
        val absDistX = abs(distX)
        val distY = if (e1 != null && e2 != null) e2.y - e1.y else 0f
        val absDisY = abs(distY)
        var flung = false

        // Horizontal wins only when it strictly dominates, and ties go to the vertical check.
        // Example: dx 250, dy 100 and vx 150 give RIGHT.
        if (absDistX > absDisY && absDistX > swipeDistanceThreshold
            && abs(velocityX) > swipeVelocityThreshold
        ) {
            onFling(if (distX > 0) FlingDirection.RIGHT else FlingDirection.LEFT)
            flung = true
        } else if (absDisY > swipeDistanceThreshold
            && abs(velocityY) > swipeVelocityThreshold
        ) {
            onFling(if (distY > 0) FlingDirection.DOWN else FlingDirection.UP)
            flung = true
        }

        // Returning true reports the fling as handled to GestureDetector.
        return flung
    }

    /**
     * Every event of a gesture must be passed in, starting with ACTION_DOWN, or flings are not
     * recognised.
     */
    internal fun onTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev)
    }

    companion object {
        /**
         * Distances are in pixels. Velocities are in pixels per second, as GestureDetector reports
         * them.
         */
        private const val DEFAULT_SWIPE_THRESHOLD = 200
        private const val DEFAULT_SWIPE_VELOCITY_THRESHOLD = 100
    }
}
