package listeners

import android.view.View
import com.banking.bankinglibrary.adapters.FAQAdapter
import com.banking.bankinglibrary.adapters.FAQView

/** A tap on a list's row, by kind: 1 an FAQ question, which opens or closes its answer. */
class ItemClickListener(val adapter: Any, val item: Any, val holder: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val faq = item as FAQView.Item
                val row = holder as FAQAdapter.FAQViewHolder
                faq.isExpanded = !faq.isExpanded
                FAQAdapter.rotateArrow(row.arrowImage, faq.isExpanded)
                (adapter as FAQAdapter).notifyItemChanged(row.bindingAdapterPosition)
            }
        }
    }
}
