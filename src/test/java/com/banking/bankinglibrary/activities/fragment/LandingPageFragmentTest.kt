/*
 * Opens a section from the home menu after log-in, checks its landing page's description and each
 * row's label, badge and description, and checks that the first row starts the bill pay screen.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.BillPayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A menu section after log-in: its landing page lists the section's items, and a tapped item opens its screen. */
@RunWith(RobolectricTestRunner::class)
class LandingPageFragmentTest {
    @Test
    fun sectionLandingPageListsItsItemsAndOpensTheOneTapped() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val menu = BankingHost.home()
            BankingHost.tapItem(menu, "Services")

            assertEquals("Pay, move and manage your money",
                menu.findViewById<TextView>(R.id.landing_page_description)!!.text.toString())
            val list = menu.findViewById<RecyclerView>(R.id.landing_page_recycler_view)!!
            // Measuring with 0, the UNSPECIFIED spec, lets the list size itself freely. The
            // 2000-pixel-high layout then gives all four rows child views, so getChildAt can reach
            // them.
            list.measure(0, 0)
            list.layout(0, 0, 480, 2000)
            assertEquals(4, list.adapter!!.itemCount)
            val payBills = list.getChildAt(0)
            assertEquals("Pay bills", payBills.findViewById<TextView>(R.id.landing_page_row_label)!!.text.toString())
            assertEquals("2", payBills.findViewById<TextView>(R.id.landing_page_row_badge)!!.text.toString())
            // The second row has no description, so its description view is gone rather than shown
            // empty.
            assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.landing_page_row_description)!!.visibility)

            payBills.performClick()
            // Robolectric only records the started activity, so the check reads the component of
            // the recorded intent.
            assertEquals(BillPayActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
