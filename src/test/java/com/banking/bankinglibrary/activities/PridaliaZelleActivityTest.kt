package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PridaliaZelleActivityTest {
    @Test
    fun theTokenOpensThePaymentsPageAndAStepUpAnswerOpensStepUp() {
        val server = BankingHost.startServer("demo" to "demo-pass", "ann" to "ann-pass")
        try {
            // demo: the token comes back to the screen, which opens the payments page with it.
            BankingHost.logIn("demo", "demo-pass")
            val demo = Robolectric.buildActivity(PridaliaZelleActivity::class.java, BankingHost.itemIntent("Zelle")).setup().get()
            BankingHost.runServices { demo.findFragmentByContainer(R.id.zelle_content) is BridgeFragment }
            val page = demo.findFragmentByContainer(R.id.zelle_content)!!.requireArguments().getString(BridgeFragment.ARG_URL)!!
            assertTrue(page, page.startsWith("http://localhost:8085/zelle/?token=zelle-"))

            // ann: the server asks for step-up, which opens at the configured page; coming back without it alerts.
            BankingHost.logIn("ann", "ann-pass")
            val ann = Robolectric.buildActivity(PridaliaZelleActivity::class.java, BankingHost.itemIntent("Zelle")).setup().get()
            var stepUp: Intent? = null
            BankingHost.runServices { stepUp = shadowOf(ann).nextStartedActivityForResult?.intent; stepUp != null }
            assertEquals(StepUpAuthenticationActivity::class.java.name, stepUp!!.component!!.className)
            assertEquals("http://localhost:8085/zelle/step-up", stepUp!!.getStringExtra("KEY_SSO_REQUEST_URL"))
            shadowOf(ann).receiveResult(stepUp, Activity.RESULT_CANCELED, null)
            val alert = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Zelle is not available right now. Please try again later.",
                alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
