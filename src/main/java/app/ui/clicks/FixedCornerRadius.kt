package app.ui.clicks

import android.graphics.RectF
import shapes.CornerRadiusProvider

class FixedCornerRadius(
    val radius: Float
) : CornerRadiusProvider {
    override fun cornerRadius(rect: RectF): Float {
        return radius
    }
}
