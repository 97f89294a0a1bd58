/*
 * Supplies list rows for a set of string entries. Each call to getView inflates a fresh row from
 * the contact-details layout and puts the entry's text in the mobile field with matching icons. It
 * then attaches to that field an ActionClickListener built from action code 3, the adapter itself
 * and the raw entry. The ContactSource given at construction is exposed as source.
 */
package app.contacts

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.ui.clicks.ActionClickListener
import com.pridalia.dps.mobile.sdk.R
import contactpicker.ContactSource

internal class ContactAdapter(
    activity: Activity,
    contacts: ArrayList<String>,
    callback: ContactSource
) : ArrayAdapter<String>(activity, R.layout.adapter_contact_details, contacts) {
    /**
     * The same list object is also handed to ArrayAdapter, so getView reads entries by position
     * from the list the superclass counts.
     */
    private val contacts: ArrayList<String>
    private val activity: Activity
    val source: ContactSource

    init {
        this.contacts = contacts
        this.activity = activity
        this.source = callback
    }

    internal interface ContactCallback

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = activity.layoutInflater
        val rowView: View = layoutInflater.inflate(R.layout.adapter_contact_details, null, true)

        // Get the current Contact
        val data = contacts[position]
        if (data.endsWith("")) {
            // dropLast(1) removes the final character of the entry before it is shown, and this
            // branch sets both the call and the message icons.
            val mobileNos = data.dropLast(1)
            val tvMobile = rowView.requireViewById<TextView>(R.id.tv_mobile)
            tvMobile.text = mobileNos
            val mobile: ImageView = rowView.requireViewById(R.id.img_call)
            mobile.setImageResource(R.drawable.call)
            val message = rowView.findViewById<View>(R.id.image_message) as ImageView
            message.setImageResource(R.drawable.message)
        } else {
            // Here the entry is shown unchanged and the call image gets the mail icon, while the
            // message image keeps whatever the layout defines.
            val tvMobile = rowView.requireViewById<TextView>(R.id.tv_mobile)
            tvMobile.text = data
            val mobile: ImageView = rowView.requireViewById(R.id.img_call)
            mobile.setImageResource(R.drawable.ic_baseline_mail_outline_24)
        }
        // The click listener is attached after either branch and carries the unmodified entry, not
        // the shortened text shown in the first branch.
        val tvMobile = rowView.requireViewById<TextView>(R.id.tv_mobile)
        tvMobile.setOnClickListener(ActionClickListener(3, this, data))
        return rowView
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
