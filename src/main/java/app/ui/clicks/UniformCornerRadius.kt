package app.ui.clicks

import android.graphics.RectF
import com.google.android.material.shape.CornerSize as CornerRadiusProvider

class UniformCornerRadius(
    val radius: Float
) : CornerRadiusProvider {
    override fun getCornerSize(rect: RectF): Float {
        return radius
    }
}
