package databinding

import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.banking.bankinglibrary.components.IFSButton

/** The mobile-cash welcome's views: its scrolling root and its Next button. */
class MobileCashWelcomeBinding(private val rootView: ScrollView, val btnNext: IFSButton) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
