/*
 * Draws a four-cornered crop outline with a handle circle at each corner and a rounded bar at each
 * edge midpoint. The corner points come from the Quadrilateral base class. The constructor and
 * onPointsUpdated both rebuild the outline path, pass each corner to its circle and pass each
 * adjacent corner pair to its edge bar, so the helpers stay in step with the points.
 * drawCropOverlay then renders from that cached state using paints supplied per call.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import com.priverio.capturestandalone.models.Quadrilateral

internal class CropQuadrilateral(
    midBarWidth: Float,
    midBarHeight: Float,
    midBarCornerRadius: Float,
    cornerCircleRadius: Float,
    cornerCircleMagnificationRadius: Float,
    cornerCircleEdgeWidth: Float,
    topLeft: PointF = PointF(-1f, -1f),
    topRight: PointF = PointF(-1f, -1f),
    bottomRight: PointF = PointF(-1f, -1f),
    bottomLeft: PointF = PointF(-1f, -1f)
) : Quadrilateral(topLeft, topRight, bottomRight, bottomLeft) {

    /**
     * Resetting first makes repeated calls replace the outline instead of stacking contours; the
     * line back to topLeft plus close() yields one closed four-sided loop.
     */
    private fun Path.recalculate() {
        reset()
        moveTo(topLeft.x, topLeft.y)
        lineTo(topRight.x, topRight.y)
        lineTo(bottomRight.x, bottomRight.y)
        lineTo(bottomLeft.x, bottomLeft.y)
        lineTo(topLeft.x, topLeft.y)
        close()
    }

    private val shapeOverlayPath = Path().apply { recalculate() }

    //Corner Circles
    private val corners = arrayOf(this.topLeft, this.topRight, this.bottomRight, this.bottomLeft)

    private val topLeftCornerCircle =
        CornerCircle(
            cornerCircleRadius,
            cornerCircleMagnificationRadius,
            cornerCircleEdgeWidth
        )
    private val topRightCornerCircle =
        CornerCircle(
            cornerCircleRadius,
            cornerCircleMagnificationRadius,
            cornerCircleEdgeWidth
        )
    private val bottomRightCornerCircle =
        CornerCircle(
            cornerCircleRadius,
            cornerCircleMagnificationRadius,
            cornerCircleEdgeWidth
        )
    private val bottomLeftCornerCircle =
        CornerCircle(
            cornerCircleRadius,
            cornerCircleMagnificationRadius,
            cornerCircleEdgeWidth
        )

    private val cornerCircles = arrayOf(
        topLeftCornerCircle,
        topRightCornerCircle,
        bottomRightCornerCircle,
        bottomLeftCornerCircle
    )

    //Mid Bars
    private val topMidBar =
        MidBar(
            midBarWidth,
            midBarHeight,
            midBarCornerRadius
        )
    private val rightMidBar =
        MidBar(
            midBarWidth,
            midBarHeight,
            midBarCornerRadius
        )
    private val bottomMidBar =
        MidBar(
            midBarWidth,
            midBarHeight,
            midBarCornerRadius
        )
    private val leftMidBar =
        MidBar(
            midBarWidth,
            midBarHeight,
            midBarCornerRadius
        )
    /**
     * Same order as corners and cornerCircles: bar i spans corners[i] and corners[(i + 1) % 4], so
     * left wraps from bottomLeft (index 3) to topLeft (index 0).
     */
    private val midBars = arrayOf(topMidBar, rightMidBar, bottomMidBar, leftMidBar)

    /**
     * The bars start with -1 placeholder fields, so they are positioned here once before any draw.
     */
    init {
        for (i in cornerCircles.indices) {
            cornerCircles[i].update(corners[i])
        }

        for (i in midBars.indices) {
            midBars[i].update(
                corners[i],
                corners[(i + 1) % corners.size]
            )
        }

    }

    internal fun drawCropOverlay(
        canvas: Canvas,
        drawingParameters: DrawingParameters,
        bitmap: Bitmap?
    ) {
        //Draw edges tabs and circles over image
        for (cornerCircle in cornerCircles) {
            cornerCircle.drawCornerCircle(
                canvas,
                drawingParameters.cornerCircleOutlinePaint,
                drawingParameters.cornerCircleFillPaint,
                drawingParameters.fillMagnificationPaint,
                drawingParameters.bitmapInset,
                bitmap,
                drawingParameters.bitmapRotationDegrees
            )
        }
        for (midBar in midBars) {
            midBar.drawMidBar(canvas, drawingParameters.edgeTabPaint)
        }


        // Drawn last, so the outline sits on top of the circles and bars painted before it.
        canvas.drawPath(shapeOverlayPath, drawingParameters.cropOutlinePaint)
    }


    /**
     * Returns the bar's live centre object, not a copy, so the value follows later updates and
     * shares state with the bar.
     */
    internal val bottomMidpoint: PointF
        get() = bottomMidBar.barCentre

    internal val leftMidpoint: PointF
        get() = leftMidBar.barCentre

    internal val rightMidpoint: PointF
        get() = rightMidBar.barCentre

    internal val topMidpoint: PointF
        get() = topMidBar.barCentre

    /**
     * Styling is supplied by the caller on each draw; the inset, rotation and bitmap pass
     * unchanged to every corner circle.
     */
    internal data class DrawingParameters(
        internal var cropOutlinePaint: Paint,
        internal var cornerCircleOutlinePaint: Paint,
        internal var cornerCircleFillPaint: Paint,
        internal var fillMagnificationPaint: Paint,
        internal var edgeTabPaint: Paint,
        internal var bitmapInset: PointF,
        internal var bitmapRotationDegrees: Int
    )

    override fun onPointsUpdated() {
        super.onPointsUpdated()
        /**
         * Rebuilds the same Path in place, then repeats the constructor's helper updates so the
         * next draw reflects the new points.
         */
        shapeOverlayPath.recalculate()

        for (i in cornerCircles.indices) {
            cornerCircles[i].update(corners[i])
        }

        for (i in midBars.indices) {
            midBars[i].update(
                corners[i],
                corners[(i + 1) % corners.size]
            )
        }

    }

    /**
     * The corner is matched with equals in the listed order, so coinciding corners resolve to the
     * first branch; a point matching none changes nothing.
     */
    internal fun showCornerMagnification(corner: PointF, show: Boolean) {
        when (corner) {
            this.topLeft -> {
                topLeftCornerCircle.showCornerMagnification(show)
            }
            this.topRight -> {
                topRightCornerCircle.showCornerMagnification(show)
            }
            this.bottomRight -> {
                bottomRightCornerCircle.showCornerMagnification(show)
            }
            this.bottomLeft  -> {
                bottomLeftCornerCircle.showCornerMagnification(show)
            }
        }

    }
}
