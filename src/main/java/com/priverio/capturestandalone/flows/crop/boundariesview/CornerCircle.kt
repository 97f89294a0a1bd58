/*
 * Draws one corner handle of the crop overlay as a stroked outline circle with a filled inner
 * circle, at normal or magnified size. The owner moves it with update and toggles magnification
 * with showCornerMagnification before calling drawCornerCircle; the centre starts at (-1, -1).
 * When magnified with a bitmap, the fill paint's shader is repositioned so the circle shows the
 * bitmap under its centre, zoomed. The same Matrix is reset and rebuilt on every such draw.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF

/**
 * Represents one of the corners on the quadrilateral crop overlay.
 */
internal data class CornerCircle (
    private val radius: Float, private val magnificationRadius: Float, private val edgeWidth: Float
){
    private var isMagnified = false
    private val centrePoint = PointF(-1F, -1F)
    /**
     * The stroke is centred on the radius, so subtracting half its width ends the fill at the
     * stroke's inner side: radius 20 and width 4 give 18.
     */
    private val fillCircleRadius = radius - (edgeWidth / 2F)
    private val fillCircleMagnificationRadius = magnificationRadius - (edgeWidth / 2F)
    /**
     * Zoom factor for the shader, for example magnificationRadius 60 over radius 20 gives 3x.
     */
    private val magnificationRatio = magnificationRadius / radius
    private val cornerMatrix = Matrix()

    internal fun drawCornerCircle(
        canvas: Canvas, edgePaint: Paint, fillPaint: Paint,
        fillMagnificationPaint: Paint, bitmapInset: PointF,
        bitmap: Bitmap?, bitmapRotationDegrees: Int
    ): Canvas {
        val actualFillPaint: Paint
        val actualRadius = if (isMagnified) magnificationRadius else radius
        val actualFillRadius = if (isMagnified) fillCircleMagnificationRadius else fillCircleRadius

        if (isMagnified && bitmap != null) {
            actualFillPaint = fillMagnificationPaint
            // Rotations of 0 or 180 keep the bitmap's width and height; 90 or 270 swap them.
            val rotated = bitmapRotationDegrees % 180 == 0
            val rotatedBitmapWidth: Float = if (rotated){
                bitmap.width.toFloat()
            } else {
                bitmap.height.toFloat()
            }
            val rotatedBitmapHeight: Float = if (rotated){
                bitmap.height.toFloat()
            } else {
                bitmap.width.toFloat()
            }
            val canvasWidth = canvas.width.toFloat()
            // Bitmap pixels per view pixel inside the inset: a 2000-wide bitmap on a 1080 canvas
            // with inset 40 gives 2000 / 1000 = 2.
            val bitmapScaleX = rotatedBitmapWidth / (canvasWidth - (bitmapInset.x * 2F))
            val bitmapScaleY = rotatedBitmapHeight / (canvas.height.toFloat() - (bitmapInset.y * 2F))
            // Steps: centre the bitmap on the origin, rotate, shift into the rotated bounds, zoom,
            // scale to view pixels, offset by the inset.
            cornerMatrix.reset()
            cornerMatrix.postTranslate(-bitmap.width / 2F, -bitmap.height / 2F)
            cornerMatrix.postRotate(bitmapRotationDegrees.toFloat())
            cornerMatrix.postTranslate(rotatedBitmapWidth / 2F, rotatedBitmapHeight / 2F)
            // The corner centre in rotated-bitmap pixels is the fixed point of the zoom, so the
            // content under the corner stays at the circle's centre.
            val originX = (centrePoint.x - bitmapInset.x) * bitmapScaleX
            val originY = (centrePoint.y - bitmapInset.y) * bitmapScaleY
            cornerMatrix.postScale(magnificationRatio, magnificationRatio, originX, originY)
            cornerMatrix.postScale(1F / bitmapScaleX, 1F / bitmapScaleY)
            cornerMatrix.postTranslate(bitmapInset.x, bitmapInset.y)
            fillMagnificationPaint.shader.setLocalMatrix(cornerMatrix)
        } else {
            actualFillPaint = fillPaint
        }

        canvas.drawCircle(centrePoint.x, centrePoint.y, actualRadius, edgePaint)
        canvas.drawCircle(centrePoint.x, centrePoint.y, actualFillRadius, actualFillPaint)

        return canvas
    }

    internal fun showCornerMagnification(show: Boolean) {
        isMagnified = show
    }

    internal fun update(other: PointF) {
        centrePoint.set(other)
    }
}
