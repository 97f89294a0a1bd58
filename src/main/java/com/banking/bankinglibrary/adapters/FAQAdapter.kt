/*
 * Feeds a RecyclerView with a flat list of section headers and expandable question rows, and tells
 * a sticky header decoration which positions are headers. getItemViewType maps each entry to a
 * view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the text
 * from HTML. Binding also shows or hides the answer according to isExpanded and replaces text
 * placeholders. A row's expanded state lives on its FAQView.Item, so the adapter re-reads it on
 * every bind.
 */
package com.banking.bankinglibrary.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.c1_2
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.StickyHeaderItemDecoration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import listeners.ItemClickListener

class FAQAdapter(val faqs: List<FAQView>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderItemDecoration.StickyHeaderInterface {
    /**
     * Read once from the institution configuration when the adapter is built, with "+1 " put in
     * front.
     */
    val phoneText: String? =
        "+1 " + (c1_2.institutionSection(FISpecificConfiguration::class.java) as FISpecificConfiguration).phone.phoneNumber

    companion object {

        /**
         * Animates to 180° when expanded and 0° when collapsed, the same angles that binding sets
         * without animation.
         */
        fun rotateArrow(imgArrow: ImageView, isExpanded: Boolean) {
            if (isExpanded) {
                imgArrow.animate().rotation(180f).start()
            } else {
                imgArrow.animate().rotation(0f).start()
            }
        }
    }

    /**
     * Called by StickyHeaderItemDecoration to find the header that stays pinned above a position.
     */
    override fun isHeaderAt(pos: Int): Boolean {
        return faqs[pos] is FAQView.Header
    }

    override fun getItemCount(): Int = faqs.size

    override fun getItemViewType(position: Int): Int {
        val faq = faqs[position]
        // Any entry that is not a Header uses the question layout.
        return when {
            faq is FAQView.Header -> FAQViewType.HEADER.value
            faq is FAQView.Item -> FAQViewType.FAQ.value
            else -> FAQViewType.FAQ.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class created for the view type decides which cast is made below.
        if (holder is HeaderViewHolder) {
            val headerItem = faqs[position] as FAQView.Header
            holder.headerText.text = headerItem.title
        } else if (holder is FAQViewHolder) {
            val faqItem = faqs[position] as FAQView.Item
            val question = Html.fromHtml(faqItem.question, Html.FROM_HTML_MODE_LEGACY)
            holder.questionText.text = question
            val answer = Html.fromHtml(faqItem.answer, Html.FROM_HTML_MODE_LEGACY)

            holder.answerTextView.text = answer
            // Visibility and rotation are set on every bind, so a recycled holder never keeps the
            // previous row's state.
            holder.answerLayout.visibility =
                if (faqItem.isExpanded) View.VISIBLE else View.GONE
            holder.arrowImage.rotation =
                if (faqItem.isExpanded) 180f else 0f
            // Only one placeholder is replaced per answer, and EXPIRY_TIME is checked first; if an
            // answer holds both, FI_PHONE_NUMBER stays. The replacement works on the plain string,
            // so the answer is set back as unstyled text.
            if (holder.answerTextView.text.contains("EXPIRY_TIME")) {
                val expiryTimeTxt = holder.answerTextView.context.getString(
                    R.string.mobile_cash_faq_max_time_visa
                )
                val cstAnswerText = holder.answerTextView.text.toString()
                    .replace("EXPIRY_TIME", expiryTimeTxt)
                holder.answerTextView.text = cstAnswerText
            } else if (holder.answerTextView.text.contains("FI_PHONE_NUMBER")) {
                if (phoneText != null) {
                    val cstPhoneTxt = holder.answerTextView.text.toString()
                        .replace("FI_PHONE_NUMBER", phoneText)
                    holder.answerTextView.text = cstPhoneTxt
                } else {
                    val nullPhoneTxt = holder.answerTextView.context.getString(
                        R.string.mobile_cash_faq_null_phone
                    )
                    holder.answerTextView.text = nullPhoneTxt
                }
            }
            // A new listener is attached on each bind with the current item and holder, so clicks
            // always act on the row now shown.
            holder.itemView.setOnClickListener(
                ItemClickListener(
                    this,
                    faqItem,
                    holder,
                    1
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FAQViewType.HEADER.value) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_mobile_cash_faq_header,
                parent, false
            )
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_mobile_cash_faq,
                parent, false
            )
            FAQViewHolder(view)
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws if the layout lacks the id, so a layout mismatch fails when the
         * holder is created.
         */
        val headerText: com.banking.bankinglibrary.tab.components.TextView =
            itemView.requireViewById(R.id.mobileCashFAQTxtHeader)
    }

    class FAQViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionText: com.banking.bankinglibrary.tab.components.TextView =
            itemView.requireViewById(R.id.mobileCashFAQTxtQuestion)
        val answerTextView: TextView = itemView.requireViewById(R.id.mobileCashFAQTxtAnswer)
        val arrowImage: ImageView = itemView.requireViewById(R.id.mobileCashFAQImgArrow)
        val answerLayout: ConstraintLayout = itemView.requireViewById(R.id.mobileCashFAQLayoutAnswer)
    }
}
