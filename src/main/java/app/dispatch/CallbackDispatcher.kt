/*
 * Adapts one target object to several callback interfaces at once, so a single class can be handed
 * to activity-result launchers, error dialogs, future adapters and a cursor-processing store.
 * Every method except onActivityResult ignores kind and just casts target to the type it needs
 * before forwarding or acting on it. onActivityResult branches on kind: 5 handles a scan result, 3
 * a contacts permission result, 4 a camera permission result, and any other value passes captured
 * receipt data on. A target of the wrong type fails with ClassCastException.
 */
package app.dispatch

import android.app.Activity
import android.database.Cursor
import androidx.activity.n_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.t1_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.c1_2
import app.bridge.ContactsBridge
import app.bridge.PhotoPicker
import app.bridge.QrScanBridge
import routing.ActionRouter
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.controller.IFSActivityController
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.priverio.captureflow.coordinator.CaptureFlowCoordinator
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import org.json.JSONObject

// One adapter for several callback types; [kind] picks the activity-result handler.
class CallbackDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : CallbackToFutureAdapter.Resolver<Any?>, androidx.camera.core.d0_2.a_2, ErrorDialogFragment.ErrorActionListener, ActivityResultCallback<Any?>, ua.a_2.a_3, ta.r_2.a_2 {

    /**
     * The type of obj depends on kind: an ActivityResult for 5, a Boolean permission grant for 3
     * and 4, and an array of BareCapturedReceiptData for any other value, which the coordinator
     * turns into draft receipts.
     */
    override fun onActivityResult(obj: Any?) {
        when (kind) {
            5 -> {
                val helper = target as QrScanBridge
                val resp = obj as ActivityResult
                // Anything other than RESULT_OK, such as a cancelled scan, and a result without an
                // intent are dropped with no reply.
                if (resp.resultCode == Activity.RESULT_OK) {
                    val intent = resp.data
                    if (intent != null) {
                        val i6 = c1_2.C()
                        // The scanned text is read from an extra whose key comes from c1_2.D; the
                        // !! makes a missing extra throw NullPointerException instead of reaching
                        // the empty-value branch.
                        val scanned = intent.getStringExtra(c1_2.D(3, if (i6 * 5 % i6 != 0) c1_2.D(77, "") else ""))!!
                        val hasValue = (if (Integer.parseInt("0") != 0) null else scanned)!!.length > 0
                        val map = helper.evalCallback
                        val frag = helper.bridge
                        // Both branches build a two-field JSON object, post it through
                        // postDelayedResult and then call finishScan with the bridge and its
                        // callback map. They differ only in the values: this branch puts the
                        // scanned text in the second field, and the other puts an empty string
                        // there.
                        if (hasValue) {
                            val data = JSONObject()
                            val i8 = c1_2.C()
                            val key = c1_2.D(126, if (i8 * 3 % i8 != 0) c1_2.D(121, "") else "")
                            val i9 = c1_2.C()
                            data.put(key, c1_2.D(4, if (i9 * 4 % i9 != 0) n_2.C0(56, "") else ""))
                            val i10 = c1_2.C()
                            data.put(c1_2.D(177, if (i10 * 3 % i10 != 0) c1_2.D(49, "") else ""), scanned)
                            if (Integer.parseInt("0") == 0) {
                                helper.postDelayedResult(data)
                            }
                            ActionRouter.finishScan(frag, map)
                        } else {
                            val data = JSONObject()
                            val i8 = c1_2.C()
                            val key = c1_2.D(3, if (i8 * 5 % i8 != 0) n_2.C0(51, "") else "")
                            val i9 = c1_2.C()
                            data.put(key, c1_2.D(165, if (i9 * 2 % i9 != 0) n_2.C0(78, "") else ""))
                            val i10 = c1_2.C()
                            data.put(c1_2.D(6, if (i10 * 3 % i10 != 0) n_2.C0(28, "") else ""), "")
                            if (Integer.parseInt("0") == 0) {
                                helper.postDelayedResult(data)
                            }
                            ActionRouter.finishScan(frag, map)
                        }
                    }
                }
            }
            3 -> {
                val helper = target as ContactsBridge
                val isGranted = obj as Boolean
                val frag = helper.fragment
                // On grant, the fragment evaluates a string built by c1_2.D before the contacts
                // picker opens. On refusal, the router's denial handling gets request code 101 and
                // the settings launcher instead.
                if (isGranted) {
                    val i7: Int
                    val i8: Int
                    if (Integer.parseInt("0") != 0) {
                        i7 = 1
                        i8 = 1
                    } else {
                        i8 = c1_2.C()
                        i7 = 2
                    }
                    val s1 = if (i7 * i8 % i8 != 0) c1_2.D(4, "") else ""
                    frag.evaluate(if (Integer.parseInt("0") == 0) c1_2.D(8, s1) else s1)
                    helper.openContactsPicker()
                } else {
                    ActionRouter.handlePermissionDenied(frag, 101, helper.settingsLauncher)
                }
            }
            4 -> {
                val helper = target as PhotoPicker
                val granted = obj as Boolean
                var i = 6
                var i1 = 7
                var s = "0"
                var i2 = 5
                var i4 = 3
                var i8 = 64
                // On grant, the fragment evaluates a string from n_2.C0 and then capture is
                // launched with a file. On refusal, showPermissionDenied is called with the
                // fragment and the camera permission launcher.
                if (granted) {
                    var frag: BridgeFragment? = helper.fragment
                    val i9: Int
                    val i10: Int
                    if (Integer.parseInt("0") != 0) {
                        i9 = 1
                        i10 = 1
                    } else {
                        i9 = n_2.B0()
                        i10 = 52
                    }
                    n_2.C0(i10, if (i9 * 3 % i9 == 0) "" else c1_2.D(30, ""))
                    val i11: Int
                    if (Integer.parseInt("0") != 0) {
                        i = 4
                        i11 = 1
                    } else {
                        i11 = 74
                    }
                    val i12: Int
                    if (i != 0) {
                        i12 = n_2.B0()
                    } else {
                        i12 = 1
                        i2 = 1
                    }
                    n_2.C0(i11, if (i2 * i12 % i12 != 0) n_2.C0(58, "") else "")
                    val s3 = ""
                    val i13: Int
                    if (Integer.parseInt("0") != 0) {
                        frag = null
                        i13 = 11
                    } else {
                        i13 = 8
                    }
                    if (i13 == 0) {
                        s = s3
                        i4 = 1
                    }
                    val i14: Int
                    val i15: Int
                    if (Integer.parseInt(s) != 0) {
                        i14 = 1
                        i15 = 1
                    } else {
                        i15 = n_2.B0()
                        i14 = 2
                    }
                    // evaluate runs before launchCaptureWithFile, the same order as in the
                    // contacts branch.
                    frag!!.evaluate(n_2.C0(i4, if (i14 * i15 % i15 == 0) "" else n_2.C0(33, "")))
                    helper.launchCaptureWithFile()
                } else {
                    val i9: Int
                    if (Integer.parseInt("0") != 0) {
                        i9 = 1
                        i8 = 1
                    } else {
                        i9 = n_2.B0()
                    }
                    n_2.C0(i8, if (i9 * 3 % i9 == 0) "" else n_2.C0(3, ""))
                    val i10: Int
                    if (Integer.parseInt("0") != 0) {
                        i10 = 1
                    } else {
                        i10 = 3213
                        i1 = 10
                    }
                    val i11: Int
                    if (i1 != 0) {
                        i11 = n_2.B0()
                    } else {
                        i4 = 1
                        i11 = 1
                    }
                    n_2.C0(i10, if (i4 * i11 % i11 != 0) n_2.C0(82, "") else "")
                    (if (Integer.parseInt("0") != 0) null else ActionRouter)!!.showPermissionDenied(helper.fragment, helper.cameraPermissionLauncher)
                }
            }
            else -> CaptureFlowCoordinator.createDraftReceipts(target as CaptureFlowCoordinator, obj as Array<BareCapturedReceiptData>)
        }
    }

    /**
     * Only BACK and DISMISS finish the controller; any other action, and a null one, leave it
     * open. Putting the constants first keeps a null action from throwing.
     */
    override fun onAction(action: ErrorStatus.Action?) {
        val controller = target as IFSActivityController
        if (ErrorStatus.Action.BACK == action || ErrorStatus.Action.DISMISS == action) {
            controller.finish()
        }
    }

    /**
     * Calls c() on the target and returns its value unchanged.
     */
    override fun execute(): Any? = (target as ta.c_2).c()

    /**
     * Passes input straight to the target's own implementation of the same interface and returns
     * its result.
     */
    override fun a(input: t1_2) = (target as androidx.camera.core.d0_2.a_2).a(input)

    /**
     * The future is not completed here. A b_2 runnable of kind 0, holding the controller and the
     * completer, is posted to the controller's executor, so completion happens there; the returned
     * string serves as the adapter's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val controller = target as CameraSessionController
        controller.executor.execute(androidx.camera.camera2.internal.b_2(0, controller, completer))
        return ""
    }

    // Reports every row of the cursor as dropped for being too old
    override fun apply(obj: Any?): Any? {
        val store = target as ta.r_2
        val cursor = obj as Cursor
        // moveToNext returns false on an empty or exhausted cursor, so an empty cursor reports
        // nothing. Column 0 is read as an int and column 1 as a string, and the cursor is left
        // open.
        while (cursor.moveToNext()) {
            store.e(cursor.getInt(0), LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1))
        }
        return null
    }
}
