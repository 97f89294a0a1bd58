package app.ui.clicks

import android.graphics.RectF
import com.google.android.material.shape.CornerSize as CornerRadiusProvider

class StaticCornerRadius(
    val radius: Float
) : CornerRadiusProvider {
    override fun getCornerSize(rect: RectF): Float {
        return radius
    }
}
