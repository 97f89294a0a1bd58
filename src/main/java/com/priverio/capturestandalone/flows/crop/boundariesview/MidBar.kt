/*
 * Draws a rounded bar centred on an edge's midpoint and turned to follow that edge; update stores
 * the centre, an axis-aligned box and an angle, which drawMidBar applies as a canvas rotation
 * about the centre.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.priverio.internal.utils.math.radToDegrees
import kotlin.math.atan

internal data class MidBar(
    private val width: Float,
    private val height: Float,
    private val cornerRadius: Float
) {

    private val halfWidth = width * 0.5f
    private val halfHeight = height * 0.5f

    private val barBounds = RectF(-1f, -1f, -1f, -1f)
    private var barRotation = -1f

    internal val barCentre = PointF(-1f, -1f)

    internal fun drawMidBar(canvas: Canvas, paint: Paint): Canvas {
        // save/restore keeps the rotation from affecting later drawing.
        canvas.save()
        canvas.rotate(barRotation, barCentre.x, barCentre.y)
        canvas.drawRoundRect(barBounds, cornerRadius, cornerRadius, paint)
        canvas.restore()

        return canvas
    }

    internal fun update(firstCorner: PointF, secondCorner: PointF){

        barCentre.x = (firstCorner.x + secondCorner.x)/2f
        barCentre.y = (firstCorner.y + secondCorner.y)/2f

        barBounds.apply {
            left = barCentre.x - halfWidth
            right = barCentre.x + halfWidth
            top = barCentre.y - halfHeight
            bottom = barCentre.y + halfHeight
        }
        // The slope (0,0)→(100,100) is 1, so atan gives π/4; a vertical edge gives ±Infinity, so
        // atan gives ±π/2.
        barRotation = radToDegrees(
            atan(
                (secondCorner.y - firstCorner.y) / (secondCorner.x - firstCorner.x)
            )
        )
    }


}
