/*
 * Runs one of several unrelated deferred UI, camera, database and messaging actions on whatever
 * thread executes this runnable; the constructor's kind chooses the branch and target is cast to
 * the type that branch expects. Every cast is unchecked, so a kind paired with the wrong target
 * type throws ClassCastException when run() executes, not at construction. Any kind without its
 * own branch, including 4, 5 and 9, falls to the last branch: it treats target as
 * FirebaseMessaging and reads its token only while auto-init is enabled. Instances hold no state
 * beyond target and kind, so one instance can be posted repeatedly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.content.Intent
import android.os.HandlerThread
import android.view.View
import androidx.activity.n_2
import androidx.camera.camera2.internal.ProcessingCaptureSession
import androidx.camera.camera2.internal.k_2
import androidx.camera.core.impl.DeferrableSurface
import app.bridge.WebsiteHelperFunctions
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.fragment.LoginBaseFragment
import com.banking.bankinglibrary.activities.fragment.StepUpAuthenticationFragment
import com.banking.bankinglibrary.activities.fragment.ZelleFragment
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.priverio.core.data.DataProviderCallback
import com.priverio.rest.SBError
import com.google.android.material.sidesheet.b_2
import com.google.firebase.messaging.FirebaseMessaging
import session.AppSession
import java.util.LinkedHashSet

class DispatchRunnable3(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Each element of the set is passed to m on the object returned by that same element's
            // b(), in the set's insertion order.
            0 -> {
                (target as LinkedHashSet<k_2>).forEach { it.b().m(it) }
            }
            1 -> {
                // Drops this surface from the shared q_3 collection on ProcessingCaptureSession;
                // the cast fails if target is any other type.
                ProcessingCaptureSession.q_3.remove(target as DeferrableSurface)
            }
            2 -> {
                (target as androidx.camera.core.s1_2).a()
            }
            // quitSafely lets messages already due in the thread's queue run before the looper
            // stops, unlike quit().
            3 -> {
                (target as HandlerThread).quitSafely()
            }
            6 -> {
                // Refreshes a Room LiveData after invalidation, following RoomTrackingLiveData's
                // own refresh logic.
                val liveData = target as androidx.room.RoomTrackingLiveData<Any?>
                // Registers the invalidation observer once, then recomputes while the data stays invalidated.
                if (liveData.registeredObserver.compareAndSet(false, true)) {
                    // WeakObserver keeps only a weak reference to the observer inside the tracker,
                    // so registering here does not keep the LiveData alive.
                    val db = liveData.database.invalidationTracker
                    val observer = liveData.observer
                    db.addObserver(androidx.room.InvalidationTracker.WeakObserver(db, observer))
                }
                var computed: Boolean
                // The outer loop handles an invalidation that arrives after this thread released
                // computing: it repeats only if this thread computed and invalid was set again,
                // otherwise the thread holding computing is left to notice it.
                do {
                    computed = false
                    val computing = liveData.computing
                    // Only one thread computes at a time; a thread that loses this compareAndSet
                    // sets computed to false and leaves the outer loop.
                    if (computing.compareAndSet(false, true)) {
                        try {
                            var value: Any? = null
                            // Each pass clears invalid before querying, so an invalidation during
                            // the query makes the loop run again; e.g. one invalidation mid-query
                            // gives two calls, and only the second value is posted.
                            while (liveData.invalid.compareAndSet(true, false)) {
                                try {
                                    value = liveData.computeFunction.call()
                                    computed = true
                                } catch (t: Exception) {
                                    // The cause is wrapped unchecked; the finally block still
                                    // clears computing, so later refreshes are not blocked.
                                    throw RuntimeException("Exception while computing database live data.", t)
                                }
                            }
                            if (computed) {
                                androidx.lifecycle.LiveDataPoster.post(liveData, value)
                            }
                        } finally {
                            computing.set(false)
                        }
                    }
                } while (computed && liveData.invalid.get())
            }
            7 -> {
                val fragment     = target as StepUpAuthenticationFragment
                // Continues only when the session reports exceeded attempts or
                // LoginBaseFragment.lockedOut is set; if neither is true nothing changes.
                if (!AppSession.getInstance().attemptsExceeded && !LoginBaseFragment.lockedOut) return
                val ctx        = fragment.hostContext
                // fragment.intent must be assigned before startPendingIntent below, which launches
                // the intent stored on the fragment.
                fragment.intent = Intent(ctx, LoginActivity::class.java)
                    .putExtra("too_many_attempts", true)
                val lockedMsg = Utils.getLocalizationLabel(Utils.getString(R.string.multiple_invalid_login_attempts))
                // The localized error extra is added only when the label exists and its text is
                // non-empty; otherwise LoginActivity receives just the boolean flag.
                if (lockedMsg != null && lockedMsg.getString().isNotEmpty()) {
                    fragment.intent.putExtra("too_many_attempts_error", lockedMsg.getString())
                }
                // The session is ended only while a user is logged in, and always before the login
                // screen is started.
                if (BankingBaseFragment.isLoggedIn()) {
                    fragment.endSession(true, true)
                }
                fragment.startPendingIntent()
            }
            8 -> {
                ZelleFragment.requestZelleToken(target as ZelleFragment)
            }
            10 -> {
                val controller = target as CryptoRegistrationController
                // Hides the loading indicator and its root, then shows the content container,
                // switching the screen from loading to content in one step.
                controller.activityBinding.loadingLayout.loadingIndicator.hide()
                controller.activityBinding.loadingLayout.loadingRoot.visibility = View.GONE
                controller.activityBinding.contentContainer.visibility = View.VISIBLE
            }
            11 -> {
                val callbackBridge = target as WebsiteHelperFunctions
                callbackBridge.callback.invoke(n_2.C0(87, ""))
            }
            12 -> {
                (target as DataProviderCallback<*>).onFailed(SBError(9003L, "Null object in json response."))
            }
            13 -> {
                (target as View).requestLayout()
            }
            14 -> {
                val searchAnimator = target as com.google.android.material.search.m_2
                // The listener is attached before start() so it is registered for the whole run of
                // the set returned by c(true).
                val disappearSet = searchAnimator.c(true)
                disappearSet.addListener(com.google.android.material.search.i_2(searchAnimator))
                disappearSet.start()
            }
            15 -> {
                val tracker = target as b_2
                // The b flag is cleared first, before a is possibly called again below.
                tracker.b = false
                val sheetBehavior = tracker.`this$0`
                val viewDragHelper = sheetBehavior.i
                // ViewDragHelper.continueSettling(true) returns true while the view is still
                // moving, in which case a is called again with the same stored a; otherwise s is
                // called only when the behavior's h field equals 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    tracker.a(tracker.a)
                } else if (sheetBehavior.h == 2) {
                    sheetBehavior.s(tracker.a)
                }
            }
            else -> (target as FirebaseMessaging).let { if (it.isAutoInitEnabled) it.token }
        }
    }
}
