/*
 * Maps points found in an analyzed camera frame into view-finder coordinates through one cached
 * GenericPointTransformer. Callers pass the current PointSpaceProperties with every
 * transformPoints call. updateTransformationIfNecessary compares them by value with the last set
 * and either reuses the cached matrix chain or rebuilds it. The chain centers the frame, turns it
 * upright, fits it into the camera size, fills the upright view finder, undoes the view
 * orientation and recenters on the view finder.
 */
package com.priverio.capturestandalone.receiptdetection.operations

import android.graphics.PointF
import android.util.Size

import com.priverio.internal.utils.extensions.flip
import com.priverio.internal.utils.toplevelfunctions.all

class AnalyzedPointTransformer {
    private var transformer: GenericPointTransformer? = null
    /**
     * Starts as the all-zero default, but the first call still builds a transformer because
     * transformer is null at that point.
     */
    private var pointSpaceProperties = AnalyzedPointTransformer.PointSpaceProperties()

    /**
     * Updates the current point transformer if any of the values that it relies on have been updated.
     */
    private fun updateTransformationIfNecessary(pointSpaceProperties: PointSpaceProperties): GenericPointTransformer {
        val transformer = this.transformer
        return when {
            // Rebuilds when there is no transformer yet or when any of the five properties
            // differs, using the overridden equals rather than identity.
            transformer == null || pointSpaceProperties != this.pointSpaceProperties -> {
                this.pointSpaceProperties = pointSpaceProperties
                // The order of steps matters because each Matrix post-operation acts on the result
                // of the previous one, so the rotation must come before scaling against the
                // upright sizes.
                val newTransformer = GenericPointTransformer.Builder(pointSpaceProperties.analyzedImageSize)
                    .addRotation(pointSpaceProperties.analyzedImageRequiredRotation)
                    .fitScaleTo(pointSpaceProperties.uprightAnalyzedImageSize, pointSpaceProperties.cameraSize)
                    .fillScaleTo(pointSpaceProperties.cameraSize, pointSpaceProperties.uprightViewFinderSize)
                    .addRotation(-pointSpaceProperties.viewOrientation)
                    .build(pointSpaceProperties.viewFinderSize)
                this.transformer = newTransformer
                newTransformer
            }
            else -> transformer
        }
    }

    internal fun transformPoints(pointSpaceProperties: PointSpaceProperties, vararg points: PointF) =
        updateTransformationIfNecessary(pointSpaceProperties).run {
            // Copies the vararg into an Array because transform takes Array<PointF>, and transform
            // returns new PointF objects.
            transform(Array(points.size) { points[it] })
        }


    class PointSpaceProperties(
        val analyzedImageSize: Size = Size(0,0), // portrait?
        val viewFinderSize: Size = Size(0,0), // portrait?
        val cameraSize: Size = Size(0,0), // portrait?
        val analyzedImageRequiredRotation: Int = 0,
        val viewOrientation: Int = 0
    ) {
        /**
         * isVertical is true for 0 or 180 and false for 90, 270 or -90 (since -90 % 180 is -90),
         * so a rotated view uses the flipped size.
         */
        val uprightViewFinderSize = viewFinderSize.run { if(!isVertical(viewOrientation)) flip() else this }
        val uprightAnalyzedImageSize = analyzedImageSize.run { if(!isVertical(analyzedImageRequiredRotation)) flip() else this }

        private fun isVertical(rotation: Int) = rotation % 180 == 0

        /**
         * Value equality over all five constructor values, so a freshly built but identical
         * property set does not force a rebuild.
         */
        override fun equals(other: Any?) = when(other) {
            is PointSpaceProperties -> all(
                other.analyzedImageSize == analyzedImageSize,
                other.viewFinderSize == viewFinderSize,
                other.cameraSize == cameraSize,
                other.analyzedImageRequiredRotation == analyzedImageRequiredRotation,
                other.viewOrientation == viewOrientation
            )
            else -> false
        }
    }
}
