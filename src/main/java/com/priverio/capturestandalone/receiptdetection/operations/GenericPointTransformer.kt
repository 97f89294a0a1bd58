package com.priverio.capturestandalone.receiptdetection.operations

import android.graphics.Matrix
import android.graphics.PointF
import android.util.Size

import com.priverio.internal.utils.extensions.rotateDegrees

import kotlin.math.max
import kotlin.math.min

/**
 * A class intended for transforming generic point systems relative to other points systems.
 * When passed in generic 2D points, the transform method will apply the transformation on those points producing an equivalent point in another system.
 */
class GenericPointTransformer private constructor(
    private val matrix: Matrix,
    private val totalRotation: Int
) {

    /**
     * Every step is a post-operation, so steps apply to points in the order the builder methods
     * are called.
     */
    class Builder(inputSize: Size) {
        // Use the floats here to avoid a roundoff loss in the middle of the process.
        private val matrix = Matrix()
        private var totalRotation = 0

        /**
         * Centering first makes later rotations and scales pivot about the frame centre, not the
         * top-left corner.
         */
        init {
            // Move the center of the frame to origin.
            matrix.postTranslate(-inputSize.width / 2f, -inputSize.height / 2f)
        }

        fun addRotation(rotationDegrees: Int) = apply {
            matrix.postRotate(rotationDegrees * 1f)
            // Accumulates the sum of all rotations for transformHandlingPointRotation.
            totalRotation += rotationDegrees
        }

        fun build(outputSize: Size) =
            GenericPointTransformer(
                matrix.apply {
                    // Shifts the origin from the centre back to the output's top-left corner.
                    postTranslate(outputSize.width / 2f, outputSize.height/ 2f)
                }, totalRotation
            )

        fun fillScaleTo(startSize: Size, endSize: Size) = apply {
            // The larger ratio makes the start size cover the end size completely. For 1920x1080
            // into 1080x1080 the ratios are 1.0 and 0.5625, so fill uses 1.0 and fitScaleTo uses
            // 0.5625.
            val scale = max(endSize.height / startSize.height.toFloat(), endSize.width / startSize.width.toFloat())
            matrix.postScale(scale, scale)
        }

        fun fitScaleTo(startSize: Size, endSize: Size) = apply {
            val scale = min(endSize.height / startSize.height.toFloat(), endSize.width / startSize.width.toFloat())
            matrix.postScale(scale, scale)
        }
    }

    /**
     * Given an array of float points, iterate over x/y pairs and applies this transformers calculated transformations.
     */
    fun transform(points: Array<PointF>): Array<PointF> {
        // Flattens the points to [x0, y0, x1, y1, ...], the interleaved layout Matrix.mapPoints
        // maps in place.
        return FloatArray(points.count() * 2) { index ->
            points[index / 2].run {
                when (index % 2 == 0) {
                    true -> x
                    else -> y
                }
            }
        }.apply { matrix.mapPoints(this) }.run {
            // Rebuilds one PointF from each mapped x/y pair.
            Array(points.count()) { index ->
                index * 2
            }.mapIndexed { index, point ->
                PointF(this[point], this[point + 1])
            }.toTypedArray()
        }
    }

    fun transformHandlingPointRotation(points: Array<PointF>) = transform(points).rotateDegrees(totalRotation)
}
