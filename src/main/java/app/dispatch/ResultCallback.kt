/*
 * Adapts one target to four callback interfaces so a single object can be handed to an
 * activity-result launcher, a CallbackToFutureAdapter and two listener interfaces.
 * onActivityResult forwards its value unchanged to b, so activity results and b_2 callbacks share
 * one dispatch on kind: 5 for the contacts bridge, 6 for a permission result on the photo picker,
 * and anything else for the QR bridge. attachCompleter switches on kind separately, with 0 for a
 * capture session and any other value for a SurfaceCompleter. The same kind number therefore means
 * different targets in the two methods.
 */
package app.dispatch

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.activity.n_2
import androidx.activity.result.ActivityResult
import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.ImageCapture
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.c1_2
import app.bridge.ContactsBridge
import app.bridge.PhotoPicker
import app.bridge.QrScanBridge
import androidx.core.content.ContextCompat
import completion.SurfaceCompleter
import futures.FutureUtils
import org.json.JSONObject
import routing.ActionRouter

class ResultCallback(
    val target: Any,
    val kind: Int
) : CallbackToFutureAdapter.Resolver<Any?>,
    ImageCapture.h_2.b_2,
    com.banking.bankinglibrary.adapters.EventRegistry.Listener,
    androidx.activity.result.ActivityResultCallback<Any?>
{
    override fun onActivityResult(o: Any?) = b(o)

    override fun b(o: Any?) {
        when (kind) {
            5 -> {
                val contactsBridge = target as ContactsBridge
                val result = o as ActivityResult
                // Only RESULT_OK with a non-null data Intent reaches the JSON handling; RESULT_OK
                // without data does nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { intent ->
                        val jsonString = intent.getStringExtra(n_2.C0(9, ""))
                        val json = JSONObject(jsonString)

                        // A payload with the first key plus either of the other two is handed to
                        // DispatchRunnable2 kind 4 on the main thread after 1000 ms instead of
                        // starting the onboarding flow.
                        if (json.has(n_2.C0(40, "")) && (json.has(n_2.C0(42, "")) || json.has(n_2.C0(2451, "")))) {
                            Handler(Looper.getMainLooper()).postDelayed(
                                DispatchRunnable2(4, contactsBridge, json), 1000
                            )
                            // Because let is inline, this returns from b itself, skipping the flow
                            // start and the cancel check below.
                            return
                        }

                        ActionRouter.router.startFlow(
                            from = contactsBridge.fragment,
                            enrollInBAAS = n_2.C0(705, ""),
                            isOnboarding = true
                        )
                    }
                }

                // On cancel the contacts picker is reopened only if the checked permission is
                // already granted; otherwise the result is dropped silently.
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    val context = contactsBridge.fragment.requireContext()
                    if (ContextCompat.checkSelfPermission(context, c1_2.D(561, "")) == PackageManager.PERMISSION_GRANTED) {
                        contactsBridge.openContactsPicker()
                    }
                }
            }

            6 -> {
                val photoPickerBridge = target as PhotoPicker
                // For this kind the result value is the Boolean grant from a permission request,
                // not an ActivityResult.
                val granted = o as Boolean
                val cameraGranted = granted
                if (cameraGranted) {
                    val fragment = photoPickerBridge.fragment
                    fragment.handleAction(n_2.C0(1449, ""))
                    photoPickerBridge.launchCaptureWithFile()
                } else {
                    // On denial the error is shown with code 105 and the photo picker's launcher
                    // rather than opening the capture flow.
                    ActionRouter.router.showError(photoPickerBridge.fragment, 105, photoPickerBridge.photoPickerLauncher)
                }
            }

            else -> {
                val qrScanBridge = target as QrScanBridge
                val result = o as ActivityResult
                val fragment = qrScanBridge.bridge
                // With media permission the gallery chooser opens; without it, a result with two
                // fixed fields is posted first and only then are permissions requested through
                // evalCallback.
                if (ActionRouter.hasMediaPermission(fragment.requireContext())) {
                    qrScanBridge.openGalleryChooser()
                } else {
                    val noQrJson = JSONObject()
                    noQrJson.put(n_2.C0(80, ""), n_2.C0(5, ""))
                    noQrJson.put(n_2.C0(3, ""), "")
                    qrScanBridge.postDelayedResult(noQrJson)
                    ActionRouter.checkPermissions(fragment, qrScanBridge.evalCallback)
                }
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String? {
        when (kind) {
            0 -> {
                val captureSession = target as CaptureSession
                // Holding captureSession.a means the null check and the store run as one step
                // relative to other code locking the same object.
                synchronized(captureSession.a) {
                    // Requires that no completer is stored yet, so a second attach on the same
                    // session fails this check instead of replacing the first.
                    ActionRouter.checkArgument(captureSession.n == null, "")
                    captureSession.n = completer
                    // The string returned by attachCompleter is the tag CallbackToFutureAdapter
                    // uses to describe the future; here it is the session's toString().
                    return "" + captureSession + ""
                }
            }
            else -> {
                val completionListEntry = target as SurfaceCompleter
                // The entry's outcome is forwarded into the completer on the thread that finishes
                // the entry, since a direct executor is used.
                FutureUtils.propagate(
                    false,
                    completionListEntry,
                    completer,
                    ActionRouter.directExecutor()
                )
                return "" + completionListEntry + ""
            }
        }
    }
}
