/*
 * Supplies a Material corner size equal to radius for any shape bounds.
 */
package app.ui.clicks

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

class UniformCornerRadius(
    val radius: Float
) : CornerSize {
    override fun getCornerSize(rect: RectF): Float {
        return radius
    }
}
