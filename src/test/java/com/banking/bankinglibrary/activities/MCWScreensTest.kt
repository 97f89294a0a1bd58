/*
 * Checks that the QR setup screen and the service screen of mobile cash get their dependencies
 * injected when they are started. It uses a session logged in on a local banking server, and
 * finally stops that server. The setup screen has to place the info fragment in its mobile-cash
 * container. The service screen has to show the name of the account that arrives in its intent
 * extra. Each screen is built from an explicit intent, as an in-app start would build it.
 */
package com.banking.bankinglibrary.activities

import android.content.Intent
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.MobileCashInfoFragment
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MCWScreensTest {
    @Test
    fun qrSetupAndServiceScreensAreInjectedAndShowMobileCash() {
        val server = BankingHost.startServer("demo" to "demo-pass")
        try {
            BankingHost.logIn("demo", "demo-pass")
            val application = RuntimeEnvironment.getApplication()
            val setup = Robolectric.buildActivity(MCWQRSetupActivity::class.java,
                Intent(application, MCWQRSetupActivity::class.java)).setup().get()
            assertTrue(setup.injected)
            assertTrue(setup.findFragmentByContainer(R.id.mobile_cash_container) is MobileCashInfoFragment)

            // The service screen is expected to read this account from the mobileCashAccount
            // extra. The third argument is the name that must appear on the screen.
            val account = MobileCashAccount("MCW-1", "CHK-1", "Everyday checking")
            val service = Robolectric.buildActivity(MCWServiceActivity::class.java,
                Intent(application, MCWServiceActivity::class.java).putExtra("mobileCashAccount", account)).setup().get()
            assertTrue(service.injected)
            assertEquals("Everyday checking", service.findViewById<TextView>(R.id.mobileCashAccountName)!!.text.toString())
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
