/*
 * Checks that switching fingerprint log-in off in the Settings screen, once confirmed, disables
 * it, removes the credential stored for it from both the preferences and the secure storage, and
 * leaves the open session as it was. The switch is first turned on, which stores the password
 * under the fingerprint key, so the removal that follows has something to take away.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.hardware.biometrics.BiometricManager
import android.view.View
import androidx.activity.n_2
import app.launch.AppPreferences
import app.launch.SecureStorage
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.SettingsActivity
import fingerprint.FingerPrintManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper
import session.AppSession

/**
 * Fingerprint log-in switched off in the Settings (confirmed): what was kept for it is removed, and a session that the
 * password opened goes on.
 */
@RunWith(RobolectricTestRunner::class)
class FingerPrintDialogClickListenerTest {
    @Test
    fun turningItOffRemovesTheKeptCredentialsAndKeepsASessionThatThePasswordOpened() {
        val server = BankingHost.startServer("demo" to "demo123")
        // The shadowed biometric manager reports strong biometrics that can authenticate, so the
        // device counts as able to use fingerprint log-in.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).run {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        try {
            BankingHost.logIn("demo", "demo123")
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, BankingHost.itemIntent("Settings")).setup().get()
            val switch = settings.requireViewById<View>(R.id.fingerprint_settings_switch)
            // The first click turns the feature on and keeps the password under the fingerprint
            // key.
            switch.performClick()
            assertTrue(FingerPrintManager.getInstance().enabled)
            assertEquals("demo123", SecureStorage.getString(n_2.fingerprintLoginKey()))
            // The second click only raises a confirmation; nothing changes until its positive
            // button is pressed and the looper has run.
            switch.performClick()
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(FingerPrintManager.getInstance().enabled)
            // Nothing is kept for a fingerprint log-in any more.
            assertFalse(AppPreferences.contains(n_2.fingerprintLoginKey()))
            assertNull(SecureStorage.getString(n_2.fingerprintLoginKey()))
            assertTrue(AppSession.getInstance().isLoggedIn)
        } finally {
            // Also disabled in finally, so the enabled state of the instance that getInstance
            // returns does not carry into other tests.
            FingerPrintManager.disable()
            BankingHost.stopServer(server)
        }
    }
}
