/*
 * Supplies a Material corner size that stays at radius whatever the shape's bounds.
 */
package app.ui.clicks

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

class ConstantCornerRadius(
    val radius: Float
) : CornerSize {
    override fun getCornerSize(rect: RectF): Float {
        return radius
    }
}
