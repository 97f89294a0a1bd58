/*
 * Checks QuickActionBarAdapter end to end against a local banking server. After a real log-in, the
 * items NavigationManager finds for three names are bound into a RecyclerView in the host
 * activity. The test then reads each button's title, badge and icon visibility, and taps buttons
 * to see what is started. The server is started first and stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.banking.bankinglibrary.adapters

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.NavigationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickActionBarAdapterTest {
    @Test
    fun theUsersItemsShowWithBadgesAndATapOpensTheItem() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val host = Robolectric.buildActivity(IFSActivityController::class.java).setup().get()
            val bar = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
            host.setContentView(bar)
            bar.adapter = QuickActionBarAdapter(NavigationManager.findItems(listOf("BillPay", "Services", "Statements")))
            // Idling runs the layout pass; without it findViewHolderForAdapterPosition has no
            // holders to return.
            shadowOf(Looper.getMainLooper()).idle()

            fun button(position: Int) = bar.findViewHolderForAdapterPosition(position)!!.itemView
            fun badge(position: Int) = button(position).requireViewById<TextView>(R.id.quick_action_badge)
            assertEquals("Pay bills", button(0).requireViewById<TextView>(R.id.quick_action_button_title).text)
            assertEquals("2", badge(0).text)
            // A menu group counts its items' notifications; an item with none shows no badge, nor an icon without a URL.
            assertEquals("2", badge(1).text)
            // The third item has no notifications, so its badge is hidden rather than showing
            // zero.
            assertEquals(View.GONE, badge(2).visibility)
            assertEquals(View.GONE,
                button(2).requireViewById<View>(R.id.quick_action_circular_card_view_icon).visibility)

            // A native item starts its activity by class name.
            button(0).performClick()
            assertEquals("com.banking.bankinglibrary.activities.BillPayActivity",
                shadowOf(host).nextStartedActivity.component!!.className)
            // A web item starts an intent whose data is the item's URL.
            button(2).performClick()
            assertEquals("https://statements.example.com/", shadowOf(host).nextStartedActivity.dataString)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
