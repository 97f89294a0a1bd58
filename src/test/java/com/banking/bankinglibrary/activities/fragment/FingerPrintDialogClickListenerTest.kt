package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.launch.AppPreferences
import com.banking.bankinglibrary.utils.Utils
import fingerprint.FingerPrintManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class FingerPrintDialogClickListenerTest {
    /** Turns fingerprint log-in off from its setting in a session logged in by [loginMethod]; true: still logged in. */
    private fun turnOff(loginMethod: String): Boolean {
        Utils.appContext = RuntimeEnvironment.getApplication()
        AppPreferences.putString(androidx.activity.n_2.a0(), loginMethod)
        FingerPrintManager.getInstance().enabled = true
        AppSession.getInstance().setLoggedIn(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = FingerPrintSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        FingerPrintDialogClickListener(settings).onClick(null, DialogInterface.BUTTON_POSITIVE)
        assertFalse(FingerPrintManager.getInstance().enabled)
        assertFalse(settings.fingerprintSwitch.isChecked)
        return AppSession.getInstance().isLoggedIn
    }

    @Test
    fun turningItOffSignsOutOnlyASessionThatFingerprintOpened() {
        assertEquals(true, turnOff("username_login"))
        assertEquals(false, turnOff("fingerprint_login"))
    }
}
