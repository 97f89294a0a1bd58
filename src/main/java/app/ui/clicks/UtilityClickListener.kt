/*
 * Passes the stored utility to onActionSelected on each click, ignoring which view was tapped.
 */
package app.ui.clicks

import android.view.View
import uimodels.Utility

class UtilityClickListener(
    val onActionSelected: Function1<Utility, Unit>,
    val utility: Utility,
) : View.OnClickListener {
    override fun onClick(v: View) {
        onActionSelected(utility)
    }
}
