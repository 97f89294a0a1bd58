package com.banking.bankinglibrary.adapters

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FAQAdapterTest {
    @Test
    fun answersGetTheExpiryAndPhoneFilledInAndATapOpensOne() {
        val host = Robolectric.buildActivity(IFSActivityController::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(list)
        list.adapter = FAQAdapter(listOf(
            FAQView.Header("Mobile cash"),
            FAQView.Item("How long is a code good for?", "A code lasts EXPIRY_TIME."),
            FAQView.Item("Who can help?", "Call us at FI_PHONE_NUMBER.")))
        shadowOf(Looper.getMainLooper()).idle()

        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Mobile cash", row(0).requireViewById<TextView>(R.id.mobileCashFAQTxtHeader).text.toString())
        assertEquals("A code lasts 48 hours.", row(1).requireViewById<TextView>(R.id.mobileCashFAQTxtAnswer).text.toString())
        assertEquals("Call us at +1 18005550100.",
            row(2).requireViewById<TextView>(R.id.mobileCashFAQTxtAnswer).text.toString())

        // Answers start closed; a tap on the question opens its answer.
        assertEquals(View.GONE, row(2).requireViewById<View>(R.id.mobileCashFAQLayoutAnswer).visibility)
        row(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, row(2).requireViewById<View>(R.id.mobileCashFAQLayoutAnswer).visibility)
    }
}
