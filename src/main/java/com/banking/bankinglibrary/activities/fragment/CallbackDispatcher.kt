/*
 * Forwards callbacks from several Android and library interfaces to a single target object, whose
 * type must match the callback being used. For activity results, kind picks the handler: 0 goes to
 * a ReceiptFragment, 5 opens a contacts picker, 6 starts a photo capture, and any other value
 * deletes a Uri. The other callbacks ignore kind. A target of the wrong type fails with
 * ClassCastException at its cast.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.n_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.c1_2
import app.bridge.ContactsBridge
import app.bridge.PhotoPicker
import app.bridge.UriCleanupHandler
import analytics.AnalyticsTracker2
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pulsatehq.external.pulsate.listener.IPulsateUserUnauthorizedListener
import sources.ItemCountSource
import androidx.core.content.ContextCompat
import tasks.TaskRunner
import java.util.Date

class CallbackDispatcher(val target: Any, val kind: Int) :
    TaskRunner.Task, ActivityResultCallback<ActivityResult>,
    TabLayoutMediator.TabConfigurationStrategy,
    IPulsateUserUnauthorizedListener {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                ReceiptFragment.handleActivityResult(target as ReceiptFragment, result)
            }
            5 -> {
                val contactsBridge = target as ContactsBridge
                val context: Context = contactsBridge.fragment.requireContext()
                val decodeKey = c1_2.C()
                c1_2.D(1715, if (decodeKey * 5 % decodeKey != 0) n_2.C0(89, "") else "")
                val checkKey = c1_2.C()
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so the picker opens only
                // when the permission is held; otherwise the activity result is dropped without
                // any message.
                if (ContextCompat.checkSelfPermission(
                        context,
                        c1_2.D(561, if (checkKey * 2 % checkKey != 0) c1_2.D(82, "") else "")
                    ) == 0
                ) {
                    contactsBridge.openContactsPicker()
                }
            }
            6 -> {
                val photoPicker = target as PhotoPicker
                val context: Context = photoPicker.fragment.requireContext()
                val decodeKey = n_2.B0()
                n_2.C0(60, if (decodeKey * 2 % decodeKey == 0) "" else c1_2.D(33, ""))
                val checkKey = n_2.B0()
                // Same rule as kind 5: capture starts only if the permission check returns granted
                // (0).
                if (ContextCompat.checkSelfPermission(
                        context,
                        n_2.C0(9, if (checkKey * 3 % checkKey == 0) "" else c1_2.D(80, ""))
                    ) == 0
                ) {
                    photoPicker.launchCaptureWithFile()
                }
            }
            else -> {
                val handler = target as UriCleanupHandler
                try {
                    val resolver: ContentResolver = handler.contentResolver
                    // Integer.parseInt("0") is 0, so the condition is false and uri is always
                    // handler.uri.
                    val uri: Uri? = if (Integer.parseInt("0") != 0) null else handler.uri
                    // Any exception here, including a null uri reaching !!, is caught and ignored,
                    // so a failed delete never reaches the caller.
                    resolver.delete(uri!!, null, null)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        // target must be a list with a CharSequence at every position the mediator asks for; a
        // shorter list throws IndexOutOfBoundsException.
        val tabs = target as ArrayList<*>?
        tab.setText(tabs!![i] as CharSequence)
    }

    override fun execute() = (target as ItemCountSource).fetch()

    override fun onUnauthorizedAction() {
        val context = target as Context?
        val i: Intent = Intent(context, LoginActivity::class.java)
        val date: Date = Date()
        // The session reset and the timestamp save both run before the login screen is launched.
        Utils.resetSession()
        AnalyticsTracker2.saveTimestamp(date.time, "")
        // NEW_TASK is required when starting an activity from a Context that is not an Activity;
        // assigning flags replaces any other flags on the intent.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context!!.startActivity(i)
    }

}
