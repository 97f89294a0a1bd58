/*
 * Adapts several unrelated Android and AndroidX callbacks in one class, where kind picks the
 * branch and target is cast to whatever object that branch works on. Choosing a TIN account stores
 * the choice in the shared AppSession and restarts RDC registration in any attached
 * RdcAmountFragment. Activity results go to a PhotoPicker for kind 5 and to a QrScanBridge for
 * every other kind. attachCompleter passes a future's completer either to a runnable on an
 * executor or into a holder field. The insets listener pads a SearchView toolbar for RTL-aware
 * system window insets.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.BaseBundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.n_2
import androidx.activity.result.ActivityResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.c1_2
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.bridge.PhotoPicker
import app.bridge.QrScanBridge
import app.bridge3.SearchTaskHolder
import app.callback.ResultCallback
import routing.ActionRouter
import session.AppSession
import app.ui.CallbackRunnable
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.DepositCheckActivity
import com.banking.bankinglibrary.activities.fragment.RdcAmountFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment
import com.banking.bankinglibrary.controller.ControllerFragment
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView
import org.json.JSONObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/**
 * target is untyped and each callback casts it to the type its branch expects, so pairing a kind
 * with a target of another type fails with ClassCastException only when the callback fires. kind
 * is read by onActivityResult and attachCompleter; onTinAccountSelected and onApplyWindowInsets
 * ignore it.
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>, ResultCallback,
    TinChoiceDialogFragment.OnTinAccountSelectedListener, androidx.activity.result.ActivityResultCallback<Any?>,
    ViewUtils.OnApplyWindowInsetsListener {

    override fun onTinAccountSelected(account: TINAccount?) {
        val depositCheckActivity: DepositCheckActivity = target as DepositCheckActivity
        // The selection is written into the shared session before anything reads it back; the !!
        // throws if the session holds no TIN accounts container.
        AppSession.getInstance().tinAccountsDataContainer!!.selectedTINAccountForRDC = account
        val session = AppSession.getInstance()
        // The selected-account view is rebound only when the session reports TIN accounts and a
        // container exists, and it shows the indexed form of the selection just stored.
        if (session.hasTinAccounts) {
            val container: TINAccountsDataContainer? = session.tinAccountsDataContainer
            if (container != null) {
                depositCheckActivity.selectedAccountView.bind(container.selectedTINAccountForRDCIndexed)
            }
        }
        // Every RdcAmountFragment attached to the activity is brought forward and restarted, not
        // just a visible one; if none is attached, nothing further happens.
        for (next: Fragment? in depositCheckActivity.supportFragmentManager.fragments) {
            if (next is RdcAmountFragment) {
                depositCheckActivity.showFragment(next as ControllerFragment, R.id.deposit_fragment_id)
                val rdcAmountFragment: RdcAmountFragment = next
                // The account, form and action views are hidden for the fragment that is about to
                // send the registration request.
                rdcAmountFragment.accountInfoView.visibility = View.GONE
                rdcAmountFragment.depositFormView.visibility = View.GONE
                rdcAmountFragment.depositActionsView.visibility = View.GONE
                val baseInfoObj: BaseInfoObj = RDCRegistrationInfoObj()
                // currentRequestType is static and shared by all RdcAmountFragment instances, so
                // it is overwritten for each matching fragment just before that fragment's request
                // is sent.
                RdcAmountFragment.currentRequestType = baseInfoObj.requestType
                rdcAmountFragment.sendRequest(baseInfoObj)
            }
        }
    }

    /**
     * value must be an ActivityResult. kind 5 expects a PhotoPicker target; every other kind
     * treats target as a QrScanBridge.
     */
    override fun onActivityResult(value: Any?) {
        when (kind) {
            5 -> {
                val photoPicker: PhotoPicker = target as PhotoPicker
                val result: ActivityResult = value as ActivityResult
                // On RESULT_OK the picture is read as a Bitmap stored in an extra of the returned
                // intent.
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        var extra: Any? = null
                        val dataIntent: Intent? = result.data
                        if (dataIntent != null) {
                            val extras: BaseBundle? = dataIntent.extras
                            if (extras != null) {
                                extra = extras.get(
                                    n_2.C0(5, n_2.B0().let { seed -> if (seed * 3 % seed != 0) c1_2.D(83, "") else "" })
                                )
                            }
                        }
                        // A missing intent, missing extras or an absent extra all leave extra
                        // null; throwing here sends those cases to the same catch as a failed
                        // Bitmap cast.
                        if (extra == null) {
                            throw NullPointerException(
                                n_2.C0(88, n_2.B0().let { seed -> if (seed * 4 % seed == 0) "" else n_2.C0(30, "") })
                            )
                        }
                        val bitmap: Bitmap = extra as Bitmap
                        // On success the picker receives the bitmap encoded by
                        // BridgeFragment.jpegDataUrl.
                        photoPicker.postResult(BridgeFragment.jpegDataUrl(bitmap))
                    } catch (e: Exception) {
                        // Any failure posts a fixed string instead, so the picker gets a result
                        // rather than nothing.
                        photoPicker.postResult(
                            n_2.C0(37, n_2.B0().let { seed -> if (seed * 4 % seed == 0) "" else n_2.C0(112, "") })
                        )
                    }
                } else {
                    val fragment: BridgeFragment = photoPicker.fragment
                    val parsedValue = Integer.parseInt("")
                    var step = 8
                    val offset: Int
                    val base: Int
                    if (parsedValue != 0) {
                        offset = 0
                        base = 0
                    } else {
                        base = -23
                        step = 3
                        offset = 8
                    }
                    val messageKey: Int
                    val seed: Int
                    if (step != 0) {
                        messageKey = base - offset
                        seed = n_2.B0()
                    } else {
                        seed = 1
                        messageKey = 1
                    }
                    ActionRouter.showMessage(
                        fragment,
                        message = n_2.C0(messageKey, if (seed * 5 % seed != 0) n_2.C0(111, "") else ""),
                        messageType = if (Integer.parseInt("") != 0) 0 else 1
                    )
                }
            }
            else -> {
                // The QR branch does nothing when the result is not OK or carries no intent, so no
                // response is posted in those cases.
                val qrScanBridge: QrScanBridge = target as QrScanBridge
                val result: ActivityResult = value as ActivityResult
                // The callback and bridge fragment are captured up front; both are passed to
                // ActionRouter.finishScan.
                val evalCallback: (String) -> Unit = qrScanBridge.evalCallback
                val fragment: BridgeFragment = qrScanBridge.bridge
                if (result.resultCode == Activity.RESULT_OK) {
                    val dataIntent: Intent? = result.data
                    if (dataIntent != null) {
                        try {
                            val context: Context? = fragment.context
                            // The picked image is loaded from the intent's data URI through the
                            // fragment's content resolver; a detached fragment gives a null
                            // context and therefore a null resolver.
                            val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(
                                context?.contentResolver,
                                dataIntent.data
                            )
                            val parsedValue = Integer.parseInt("")
                            var readerText = ""
                            var numberText: String
                            var width = 1
                            val height: Int
                            var step: Int
                            var stage = 0
                            if (parsedValue != 0) {
                                numberText = ""
                                step = 6
                                height = 1
                            } else {
                                width = bitmap.width
                                height = bitmap.height
                                step = 15
                                numberText = ""
                            }
                            val pixels: IntArray?
                            if (step != 0) {
                                pixels = IntArray(width * height)
                                step = 0
                                numberText = ""
                            } else {
                                step += 13
                                pixels = null
                            }
                            if (Integer.parseInt(numberText) != 0) {
                                step += 12
                            } else {
                                bitmap.getPixels(
                                    pixels!!,
                                    0,
                                    bitmap.width,
                                    0,
                                    0,
                                    bitmap.width,
                                    bitmap.height
                                )
                                step += 13
                                numberText = ""
                            }
                            val source: RGBLuminanceSource?
                            if (step != 0) {
                                source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
                                numberText = ""
                            } else {
                                stage = step + 13
                                source = null
                            }
                            var binaryBitmap: BinaryBitmap?
                            if (Integer.parseInt(numberText) != 0) {
                                stage += 14
                                binaryBitmap = null
                                readerText = numberText
                            } else {
                                binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                                stage += 12
                            }
                            val reader: MultiFormatReader?
                            if (stage != 0) {
                                reader = MultiFormatReader()
                                readerText = ""
                            } else {
                                binaryBitmap = null
                                reader = null
                            }
                            var scanResult: Result? = null
                            if (Integer.parseInt(readerText) == 0) {
                                scanResult = reader!!.decode(binaryBitmap)
                            }
                            val response = JSONObject()
                            val statusKey: String = c1_2.D(
                                3465,
                                c1_2.C().let { seed -> if (seed * 3 % seed == 0) "" else n_2.C0(118, "") }
                            )
                            response.put(
                                statusKey,
                                c1_2.D(-74, c1_2.C().let { seed -> if (seed * 5 % seed != 0) c1_2.D(80, "") else "" })
                            )
                            response.put(
                                c1_2.D(4, c1_2.C().let { seed -> if (seed * 2 % seed != 0) c1_2.D(113, "") else "" }),
                                scanResult!!.text
                            )
                            if (Integer.parseInt("") == 0) {
                                qrScanBridge.postDelayedResult(response)
                            }
                            ActionRouter.finishScan(fragment, evalCallback)
                        } catch (e: Exception) {
                            // Failures are reported as a JSON object with a status entry and an
                            // empty-string value under a second key.
                            val response = JSONObject()
                            val statusKey: String = c1_2.D(
                                -85,
                                c1_2.C().let { seed -> if (seed * 5 % seed != 0) n_2.C0(19, "") else "" }
                            )
                            response.put(
                                statusKey,
                                c1_2.D(151, c1_2.C().let { seed -> if (seed * 2 % seed == 0) "" else n_2.C0(66, "") })
                            )
                            response.put(
                                c1_2.D(31, c1_2.C().let { seed -> if (seed * 2 % seed != 0) n_2.C0(75, "") else "" }),
                                ""
                            )
                            if (Integer.parseInt("") == 0) {
                                qrScanBridge.postDelayedResult(response)
                            }
                            ActionRouter.finishScan(fragment, evalCallback)
                        }
                    }
                }
            }
        }
    }

    /**
     * The returned string is the future's debug tag. kind 0 and the default branch hand the
     * completer to a runnable on the target's executor, so the future is completed from that
     * executor; kind 1 only stores it.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        return when (kind) {
            0 -> {
                val scope: CameraOpenScope = target as CameraOpenScope
                // DispatchRunnable with kind 1 receives both the scope and the completer, and
                // completing the future is left to it.
                val runnable = DispatchRunnable(1, scope, completer)
                scope.executor.execute(runnable)
                ""
            }
            1 -> {
                val completerHolder = target as androidx.camera.camera2.internal.n_2
                // The completer is kept in the holder's r field until other code completes it; the
                // tag is the holder's string form.
                completerHolder.r = completer
                "" + completerHolder + ""
            }
            else -> {
                val searchTaskHolder: SearchTaskHolder = target as SearchTaskHolder
                // Same pattern as kind 0, with CallbackRunnable kind 2 and the search task
                // holder's executor.
                val runnable = CallbackRunnable(2, searchTaskHolder, completer)
                searchTaskHolder.executor.execute(runnable)
                ""
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View?,
        insets: WindowInsetsCompat?,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat? {
        // The padding goes on the SearchView's toolbar, not on the view passed to the listener.
        val paddedView: View = (target as SearchView).toolbar
        val isRtl: Boolean = ViewUtils.isLayoutRtl(paddedView)
        // Start and end are mapped to physical sides. With start 16 and end 8, LTR gives left 16
        // and right 8, while RTL gives left 8 and right 16; a right system inset of 48 then makes
        // the right padding 56 or 64.
        val left: Int =
            if (isRtl) initialPadding.end else initialPadding.start
        val right: Int =
            if (isRtl) initialPadding.start else initialPadding.end
        // Top and bottom keep their initial padding and only the horizontal system window insets
        // are added; insets must not be null.
        paddedView.setPadding(insets!!.systemWindowInsetLeft + left, initialPadding.top, insets.systemWindowInsetRight + right, initialPadding.bottom)
        // The insets are returned unchanged.
        return insets
    }
}
