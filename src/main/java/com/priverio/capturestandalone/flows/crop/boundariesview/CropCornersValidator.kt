package com.priverio.capturestandalone.flows.crop.boundariesview

import android.app.Activity
import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import com.priverio.capturestandalone.models.Quadrilateral

/**
 * Responsible for validating corner positions
 */
object CropCornersValidator {

    /**
     * Class for storing the range of valid values for each corner
     */
    data class CornerRange(internal val minX: Float, internal val maxX: Float, internal val minY: Float, internal val maxY: Float)
    {
        /**
         * Ranges are inclusive at both ends, and if min exceeds max (corners too close together)
         * the range is empty, so every value for that corner fails.
         */
        internal val xRange = minX..maxX
        internal val yRange = minY..maxY
    }

    /**
     * The different corners
     *
     * Each member of the enum has a calculated property that defines a function that returns the valid [CornerRange]
     * for that corner
     */
    enum class CropCorner (
        internal val determineRange: (quad: Quadrilateral, bounds: Point, inset: PointF) -> CornerRange
    ) {
        /**
         * Each limit takes the tighter of two rules: stay a full adjacent gap from the
         * neighbouring corner and a smaller gap from the opposite one. Example: topRight.x 600 and
         * bottomRight.x 500 give maxX = min(600-250, 500-20) = 350.
         */
        TOP_LEFT(
            determineRange = { quad, _, inset ->
                CornerRange(
                    inset.x + 0f,
                    Math.min(quad.topRight.x - minimumSeparationAdjacentPx, quad.bottomRight.x - minimumSeparationOppositePx),
                    inset.y + 0f,
                    Math.min(quad.bottomLeft.y - minimumSeparationAdjacentPx, quad.bottomRight.y - minimumSeparationOppositePx)
                )
            }
        ),

        TOP_RIGHT(
            determineRange = { quad, bounds, inset ->
                CornerRange(
                    Math.max(quad.topLeft.x + minimumSeparationAdjacentPx, quad.bottomLeft.x + minimumSeparationOppositePx),
                    bounds.x - inset.x,
                    inset.y + 0f,
                    Math.min(quad.bottomRight.y - minimumSeparationAdjacentPx, quad.bottomLeft.y - minimumSeparationOppositePx)
                )
            }
        ),

        BOTTOM_RIGHT(
            determineRange = { quad, bounds, inset ->
                CornerRange(
                    Math.max(quad.bottomLeft.x + minimumSeparationAdjacentPx, quad.topLeft.x + minimumSeparationOppositePx),
                    bounds.x - inset.x,
                    Math.max(quad.topRight.y + minimumSeparationAdjacentPx, quad.topLeft.y + minimumSeparationOppositePx),
                    bounds.y - inset.y
                )
            }
        ),

        BOTTOM_LEFT(
            determineRange = { quad, bounds, inset ->
                CornerRange(
                    inset.x + 0f,
                    Math.min(quad.bottomRight.x - minimumSeparationAdjacentPx, quad.topRight.x - minimumSeparationOppositePx),
                    Math.max(quad.topLeft.y + minimumSeparationAdjacentPx, quad.topRight.y + minimumSeparationOppositePx),
                    bounds.y - inset.y
                )
            }
        ),

    }

    private fun validateCorner(corner: PointF, cornerRange: CornerRange) : Boolean {
        return cornerRange.xRange.contains(corner.x) && cornerRange.yRange.contains(corner.y)
    }


    /*
     * The minimum separation required between adjacent crop corners (ATM 72dp converted to px)
     */
    internal var minimumSeparationAdjacentPx = 250f
        /**
         * Only initialize changes these values, so every range uses the same thresholds.
         */
        private set

    /*
     * The minimum separation required between opposite crop corners (ATM 8dp converted to px)
     */
    internal var minimumSeparationOppositePx = 20f
        private set

    private const val MINIMUM_SEPARATION_ADJACENT_DP = 72f
    private const val MINIMUM_SEPARATION_OPPOSITE_DP= 8f

    /**
     * Initialise the object with an activity
     *
     * This is used to obtain information on the display, so that things
     * like thresholds can be calculated
     */
    internal fun initialize(activity: Activity) {
        // If no display is returned, the separations keep their earlier values, which start at 250
        // and 20 px.
        getDisplayCompat(activity)?.let {display ->
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            // Example: 72dp at density 2.0 gives 144px, and 8dp gives 16px.
            minimumSeparationAdjacentPx = MINIMUM_SEPARATION_ADJACENT_DP * metrics.density
            minimumSeparationOppositePx = MINIMUM_SEPARATION_OPPOSITE_DP * metrics.density
        }
    }

    @Suppress("DEPRECATION")
    private fun getDisplayCompat(activity: Activity): Display? {
        // Activity.display exists only from API 30, and older releases fall back to the deprecated
        // defaultDisplay.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display
        } else {
            activity.windowManager.defaultDisplay
        }
    }


    /**
     * Validate a [Quadrilateral] representing the current crop corner positions
     *
     * @return true if all corners are valid
     */
    internal fun validate(quadrilateral: Quadrilateral, maxBounds: Point, inset: PointF) : Boolean {
        // Every range is built from the same quadrilateral, so each corner is judged against the
        // other corners' current positions; the check stops at the first corner that fails.
        return (validateCorner(quadrilateral.topLeft, CropCorner.TOP_LEFT.determineRange(quadrilateral, maxBounds, inset))
                && validateCorner(quadrilateral.topRight,CropCorner.TOP_RIGHT.determineRange(quadrilateral, maxBounds, inset))
                && validateCorner(quadrilateral.bottomRight,CropCorner.BOTTOM_RIGHT.determineRange(quadrilateral, maxBounds, inset))
                && validateCorner(quadrilateral.bottomLeft,CropCorner.BOTTOM_LEFT.determineRange(quadrilateral, maxBounds, inset)))
    }
}
