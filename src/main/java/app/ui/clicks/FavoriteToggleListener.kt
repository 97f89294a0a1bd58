/*
 * Flips the favorite state of an account row when its right icon is tapped. It updates the icon
 * tint, its accessibility description and model.isFavorite together, then hands the model to
 * onRightIconSelected.
 */
package app.ui.clicks

import android.graphics.PorterDuff
import android.view.View
import com.banking.R
import com.banking.accounts.ui.IconTitleIconView
import theme.ColorTheme
import uimodels.IconTitleIconModel

class FavoriteToggleListener(
    val model: IconTitleIconModel,
    val iconView: IconTitleIconView,
    val onRightIconSelected: Function1<IconTitleIconModel, Unit>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val isFavorite = model.isFavorite
        val binding = iconView.binding
        if (isFavorite) {
            binding.rightIcon.clearColorFilter()
            val string = iconView.resources.getString(R.string.unfavorited_account_label)
            binding.rightIcon.contentDescription = string
            model.isFavorite = false
        } else {
            binding.rightIcon.setColorFilter(ColorTheme.getPrimaryColor(), PorterDuff.Mode.SRC_IN)
            val string = iconView.resources.getString(R.string.favorited_account_label)
            binding.rightIcon.contentDescription = string
            model.isFavorite = true
        }
        // The callback runs after the flip, so it receives the model with its new isFavorite
        // value.
        onRightIconSelected(model)
    }
}
