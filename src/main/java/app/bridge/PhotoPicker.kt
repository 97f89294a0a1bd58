/*
 * Lets a web page hosted in a BridgeFragment get an image, either from the camera or from a
 * gallery or picker intent. Each JavaScript entry point first stores its two integer arguments. It
 * then asks PermissionHelper whether the needed permission is held: if so it launches an intent
 * straight away; if not, it requests the permission through its own launcher, using title and
 * message text from the fragment configuration's dialogTexts map when the expected key is there.
 * All launchers are registered in init and each callback receives this instance, while postResult
 * moves delayed work onto the main thread.
 */
package app.bridge

import app.permission.PermissionHelper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.n_2
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.c1_2
import com.banking.bankinglibrary.activities.fragment.DocumentResultCallback
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import androidx.activity.result.contract.ActivityResultContracts
import app.bridge2.PhotoPickerResultCallback
import app.dispatch.CaptureResultCallback
import app.dispatch.CallbackDispatcher
import app.dispatch.DelayedResultTask
import app.dispatch.ResultCallback
import app.dispatch.SettingsResultCallback
import app.bridge3.BridgeCallback
import java.io.File

/**
 * JavaScript bridge that lets the web page pick a photo from the device or take one with the camera.
 */
class PhotoPicker(
    @JvmField val fragment: BridgeFragment,
    @JvmField val evaluator: (String) -> Unit
) : PhotoHandler {

    /**
     * Assigned only in launchCaptureWithFile; reading it before that method has run throws
     * UninitializedPropertyAccessException, as with any unset lateinit property.
     */
    lateinit var photoUri: Uri

    /**
     * Holds the p argument of the most recent selectFromPhotos or takePhoto call; both overwrite
     * it before any permission check.
     */
    @JvmField
    var argOne: Int = 0

    /**
     * Holds the t argument of the most recent selectFromPhotos or takePhoto call, stored right
     * after argOne.
     */
    @JvmField
    var argTwo: Int = 0

    /**
     * Sits in the context's cache directory and is named once at construction, so every
     * launchCaptureWithFile call in this instance reuses the same path.
     */
    @JvmField
    val cacheFile: File

    @JvmField
    val captureLauncher: ActivityResultLauncher<Intent>

    @JvmField
    val cameraPermissionLauncher: ActivityResultLauncher<String>

    @JvmField
    val settingsLauncher: ActivityResultLauncher<Intent>

    /**
     * Receives results both from openGallery's chooser and from launchCaptureWithFile's intent, so
     * its callback has to handle both kinds of result.
     */
    @JvmField
    val galleryLauncher: ActivityResultLauncher<Intent>

    /**
     * Requested from selectFromPhotos below API 29, with the integer 5 passed alongside.
     */
    @JvmField
    val storagePermissionLauncher: ActivityResultLauncher<String>

    /**
     * Requested from selectFromPhotos on API 29 and above, with the integer 6 passed alongside.
     */
    @JvmField
    val storagePermissionLauncherQ: ActivityResultLauncher<String>

    @JvmField
    val photoPickerLauncher: ActivityResultLauncher<Intent>

    @JvmField
    val documentLauncher: ActivityResultLauncher<Intent>

    /**
     * Every launcher is registered here, unconditionally and once per instance.
     * Fragment.registerForActivityResult throws IllegalStateException once the fragment has moved
     * past its created state, and requireContext throws if the fragment is not attached, so
     * PhotoPicker has to be built within that window.
     */
    init {
        val seed = c1_2.C()
        cacheFile = File(
            fragment.requireContext().cacheDir,
            c1_2.D(41, if (seed * 4 % seed == 0) "" else n_2.C0(120, ""))
        )
        captureLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CaptureResultCallback(this, 5))
        cameraPermissionLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), BridgeCallback(this, 2))
        settingsLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsResultCallback(this, 5))
        galleryLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), androidx.camera.lifecycle.b_2(this, 2))
        storagePermissionLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultCallback(this, 6) as ActivityResultCallback<Boolean>)
        storagePermissionLauncherQ =
            fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackDispatcher(this, 4) as ActivityResultCallback<Boolean>)
        photoPickerLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhotoPickerResultCallback(this, 3))
        documentLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DocumentResultCallback(this, 6))
    }

    fun launchCamera() {
        val seed = n_2.B0()
        val intent = Intent(n_2.C0(5, if (seed * 5 % seed == 0) "" else n_2.C0(19, "")))
        // launch can throw, for example ActivityNotFoundException when no activity handles the
        // action. The catch only prints the stack trace, so the JavaScript caller gets no error
        // signal from this method.
        try {
            captureLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Hands the result to the page on the main thread after a one-second delay.
    fun postResult(payload: String) {
        // Integer.parseInt("0") is 0, so the conditional always yields a new DelayedResultTask and
        // the !! never throws. A new main-looper Handler is made on each call and not kept, so a
        // pending post can't be cancelled from this class.
        Handler(Looper.getMainLooper())
            .postDelayed((if (Integer.parseInt("0") != 0) null else DelayedResultTask(7, this, payload))!!, 1000L)
    }

    fun openGallery() {
        var seed = c1_2.C()
        val intent = Intent(c1_2.D(104, if (seed * 5 % seed == 0) "" else n_2.C0(119, "")))
        seed = c1_2.C()
        intent.type = c1_2.D(1221, if (seed * 2 % seed == 0) "" else c1_2.D(94, ""))
        seed = c1_2.C()
        // Setting action here replaces the action given to the Intent constructor, so only this
        // later value is used by the launched intent.
        intent.action = c1_2.D(-13, if (seed * 2 % seed != 0) n_2.C0(20, "") else "")
        seed = c1_2.C()
        // The chooser wraps the configured intent, and whatever the user picks reports back
        // through galleryLauncher's callback.
        val chooser = Intent.createChooser(intent, c1_2.D(81, if (seed * 3 % seed != 0) n_2.C0(38, "") else ""))
        galleryLauncher.launch(chooser)
    }

    fun launchCaptureWithFile() {
        val captureIntent = Intent()
        var seed = c1_2.C()
        captureIntent.action = c1_2.D(5, if (seed * 3 % seed == 0) "" else n_2.C0(1, ""))
        // Only an existing file is deleted and recreated empty; a missing file is not created
        // here, so photoUri can name a file that does not yet exist. An IOException from
        // createNewFile propagates to the caller.
        if (cacheFile.exists()) {
            cacheFile.delete()
            cacheFile.createNewFile()
        }
        // photoUri is assigned before the launch, so the field is already set when the result
        // callback runs.
        photoUri = Uri.fromFile(cacheFile)
        seed = c1_2.C()
        val extraKey = c1_2.D(40, if (seed * 5 % seed == 0) "" else c1_2.D(95, ""))
        captureIntent.putExtra(extraKey, photoUri)
        seed = c1_2.C()
        captureIntent.type = c1_2.D(1813, if (seed * 2 % seed == 0) "" else n_2.C0(119, ""))
        // Launched through galleryLauncher rather than captureLauncher, so this result reaches the
        // same callback as openGallery.
        galleryLauncher.launch(captureIntent)
    }

    @JavascriptInterface
    override fun selectFromPhotos(p: Int, t: Int) {
        var value = p
        // Integer.parseInt("0") is 0, so this block runs: argOne takes p and value becomes t,
        // which the next line stores in argTwo. For example, selectFromPhotos(2, 7) leaves argOne
        // at 2 and argTwo at 7.
        if (Integer.parseInt("0") == 0) {
            argOne = value
            value = t
        }
        argTwo = value
        val sdkInt = Build.VERSION.SDK_INT
        var keyStep = 9
        var mapStep = 10
        var keySeed = 1
        var owner: PhotoPicker? = null
        // Below API 29 the storage check leads to launchCaptureWithFile; from 29 up, the media
        // check leads to openGallery. Example: on API 28 without permission,
        // storagePermissionLauncher is requested with 5; on API 33 without permission,
        // storagePermissionLauncherQ is requested with 6.
        if (sdkInt < 29) {
            val context = fragment.requireContext()
            if (PermissionHelper.hasStoragePermission(context)) {
                launchCaptureWithFile()
            } else {
                val parsed = Integer.parseInt("0")
                var entryBase = 256
                val mapBase: Int
                val texts: Map<String, Map<String, String>>?
                if (parsed != 0) {
                    mapBase = 256
                    texts = null
                    mapStep = 8
                } else {
                    texts = fragment.configuration().dialogTexts()
                    mapBase = 506
                }
                val keyIndex: Int
                var seed: Int
                // mapStep is 10, so keyIndex is 506 / 139 = 3 by integer division, and seed comes
                // from n_2.B0.
                if (mapStep != 0) {
                    keyIndex = mapBase / 139
                    seed = n_2.B0()
                } else {
                    seed = 1
                    keyIndex = 1
                }
                val remainder = seed * 5 % seed
                val empty = ""
                // texts!! holds because the branch above assigned it. When the outer key is
                // absent, the request below is sent with empty strings in the second and third
                // argument positions instead of configured text.
                if (texts!!.containsKey(n_2.C0(keyIndex, if (remainder != 0) c1_2.D(65, "") else ""))) {
                    val sameTexts: Map<String, Map<String, String>>?
                    if (Integer.parseInt("0") != 0) {
                        keyStep = 12
                        sameTexts = null
                    } else {
                        sameTexts = fragment.configuration().dialogTexts()
                        entryBase = 669
                    }
                    val entryIndex: Int
                    // keyStep is still 9 and entryBase is now 669, so entryIndex is 669 / 206 = 3.
                    if (keyStep != 0) {
                        entryIndex = entryBase / 206
                        keySeed = n_2.B0()
                    } else {
                        entryIndex = 1
                    }
                    val entryKey = n_2.C0(entryIndex, if (keySeed * 2 % keySeed != 0) c1_2.D(5, "") else empty)
                    val entry: Map<String, String>?
                    if (Integer.parseInt("0") != 0) {
                        entry = null
                    } else {
                        entry = sameTexts!![entryKey]
                    }
                    // entryKey is computed apart from the key tested by containsKey, so this
                    // throws NullPointerException if sameTexts has no entry for entryKey, even
                    // when the earlier check passed.
                    entry!!
                    seed = n_2.B0()
                    // A missing inner key gives null, and toString on that null yields the text
                    // "null", which is passed on instead of an empty string; the message lookup
                    // below behaves the same way.
                    val title = entry[n_2.C0(583, if (seed * 4 % seed == 0) "" else c1_2.D(50, ""))].toString()
                    seed = n_2.B0()
                    val messageValue = entry[n_2.C0(6, if (seed * 3 % seed != 0) n_2.C0(8, "") else "")]
                    val message: String?
                    if (Integer.parseInt("0") != 0) {
                        message = null
                    } else {
                        message = messageValue.toString()
                        // owner is set only in this branch, which always runs because
                        // parseInt("0") is 0, so owner!! on the next line does not throw.
                        owner = this
                    }
                    val launcher = owner!!.storagePermissionLauncher
                    seed = n_2.B0()
                    val permission = n_2.C0(-54, if (seed * 4 % seed != 0) n_2.C0(47, "") else "")
                    seed = n_2.B0()
                    // The integer 5 marks the below-29 requests; the takePhoto requests pass 4 and
                    // the API 29+ requests pass 6.
                    PermissionHelper.requestPermission(
                        fragment, title, message, permission,
                        n_2.C0(4, if (seed * 5 % seed == 0) "" else n_2.C0(108, "")), 5,
                        launcher = launcher
                    )
                } else {
                    val launcher = this.storagePermissionLauncher
                    seed = n_2.B0()
                    val permission = n_2.C0(935, if (seed * 4 % seed != 0) c1_2.D(70, "") else "")
                    seed = n_2.B0()
                    // Fallback for a missing outer key: same launcher and integer 5, but with
                    // empty strings instead of configured text.
                    PermissionHelper.requestPermission(
                        fragment, "", "", permission,
                        n_2.C0(5, if (seed * 4 % seed != 0) c1_2.D(60, "") else ""), 5,
                        launcher = launcher
                    )
                }
            }
        } else {
            val context = fragment.requireContext()
            if (PermissionHelper.hasMediaPermission(context)) {
                openGallery()
            } else {
                val textsStep: Int
                var numberText: String
                val texts: Map<String, Map<String, String>>?
                val mapBase: Int
                // parseInt("0") is 0, so texts comes from dialogTexts, textsStep is 15 and mapBase
                // is 33.
                if (Integer.parseInt("0") != 0) {
                    textsStep = 13
                    numberText = ""
                    texts = null
                    mapBase = 0
                } else {
                    texts = fragment.configuration().dialogTexts()
                    numberText = ""
                    textsStep = 15
                    mapBase = 33
                }
                val keyIndex: Int
                // With textsStep at 15, keyIndex is 33 * 61 = 2013 and numberText becomes "0", so
                // the next parse yields 0 and picks n_2.B0 for seed with factor 2.
                if (textsStep != 0) {
                    keyIndex = mapBase * 61
                    numberText = "0"
                } else {
                    keyIndex = 1
                }
                var seed: Int
                val factor: Int
                if (Integer.parseInt(numberText) != 0) {
                    seed = 1
                    factor = 1
                } else {
                    seed = n_2.B0()
                    factor = 2
                }
                if (texts!!.containsKey(n_2.C0(keyIndex, if (factor * seed % seed != 0) c1_2.D(78, "") else ""))) {
                    val sameTexts: Map<String, Map<String, String>>?
                    val entryBase: Int
                    if (Integer.parseInt("0") != 0) {
                        sameTexts = null
                        entryBase = 0
                    } else {
                        // keyStep becomes 2, so keySeed comes from n_2.B0 and entryIndex is 37 *
                        // 19 = 703, a different index from the 2013 used for the containsKey
                        // check.
                        sameTexts = fragment.configuration().dialogTexts()
                        entryBase = 37
                        keyStep = 2
                    }
                    val entryIndex: Int
                    if (keyStep != 0) {
                        keySeed = n_2.B0()
                        entryIndex = entryBase * 19
                    } else {
                        entryIndex = 1
                    }
                    val entryKey = n_2.C0(entryIndex, if (keySeed * 5 % keySeed == 0) "" else c1_2.D(47, ""))
                    val entry: Map<String, String>?
                    if (Integer.parseInt("0") != 0) {
                        entry = null
                    } else {
                        entry = sameTexts!![entryKey]
                    }
                    entry!!
                    seed = n_2.B0()
                    val title = entry[n_2.C0(3, if (seed * 2 % seed != 0) n_2.C0(10, "") else "")].toString()
                    seed = n_2.B0()
                    val messageValue = entry[n_2.C0(89, if (seed * 3 % seed != 0) c1_2.D(30, "") else "")]
                    val message: String?
                    if (Integer.parseInt("0") != 0) {
                        message = null
                    } else {
                        message = messageValue.toString()
                        owner = this
                    }
                    // Permission results from API 29 up go through storagePermissionLauncherQ and
                    // its CallbackDispatcher, not the ResultCallback used below 29.
                    val launcher = owner!!.storagePermissionLauncherQ
                    seed = n_2.B0()
                    val permission = n_2.C0(38, if (seed * 5 % seed != 0) n_2.C0(45, "") else "")
                    seed = n_2.B0()
                    PermissionHelper.requestPermission(
                        fragment, title, message, permission,
                        n_2.C0(-116, if (seed * 4 % seed == 0) "" else c1_2.D(105, "")), 6,
                        launcher = launcher
                    )
                } else {
                    // Fallback for a missing outer key: storagePermissionLauncherQ and integer 6,
                    // with empty strings for the text arguments.
                    val launcher = storagePermissionLauncherQ
                    seed = n_2.B0()
                    val permission = n_2.C0(1419, if (seed * 4 % seed == 0) "" else n_2.C0(51, ""))
                    seed = n_2.B0()
                    PermissionHelper.requestPermission(
                        fragment, "", "", permission,
                        n_2.C0(206, if (seed * 3 % seed != 0) n_2.C0(61, "") else ""), 6,
                        launcher = launcher
                    )
                }
            }
        }
    }

    /**
     * Camera counterpart of selectFromPhotos: it stores p and t, then calls launchCamera when
     * PermissionHelper reports camera permission, or else requests it through
     * cameraPermissionLauncher with the integer 4.
     */
    @JavascriptInterface
    override fun takePhoto(p: Int, t: Int) {
        var value = p
        val parsed = Integer.parseInt("0")
        var textsStep = 13
        val assignStep: Int
        // parsed is 0, so argOne gets p, value becomes t and assignStep is 12. Because assignStep
        // is nonzero, argTwo gets t and self and router are non-null, so the !! calls below
        // succeed.
        if (parsed != 0) {
            assignStep = 13
        } else {
            argOne = value
            value = t
            assignStep = 12
        }
        var owner: PhotoPicker? = null
        val self: PhotoPicker?
        val router: PermissionHelper?
        if (assignStep != 0) {
            argTwo = value
            self = this
            router = PermissionHelper
        } else {
            self = null
            router = null
        }
        // requireContext throws IllegalStateException if the fragment is detached when the page
        // calls in.
        val context = self!!.fragment.requireContext()
        if (router!!.hasCameraPermission(context)) {
            launchCamera()
        } else {
            val parsedAgain = Integer.parseInt("0")
            var entryBase = 0
            val mapStep: Int
            var keyIndex: Int
            val texts: Map<String, Map<String, String>>?
            if (parsedAgain != 0) {
                mapStep = 7
                keyIndex = 0
                texts = null
            } else {
                // texts comes from dialogTexts with mapStep 8 and keyIndex -14; the next block
                // adds 32, so containsKey is checked with index 18.
                texts = fragment.configuration().dialogTexts()
                mapStep = 8
                keyIndex = -14
            }
            var keySeed = 1
            var seed: Int
            if (mapStep != 0) {
                keyIndex += 32
                seed = n_2.B0()
            } else {
                seed = 1
                keyIndex = 1
            }
            if (texts!!.containsKey(n_2.C0(keyIndex, if (seed * 3 % seed != 0) n_2.C0(2, "") else ""))) {
                val sameTexts: Map<String, Map<String, String>>?
                if (Integer.parseInt("0") != 0) {
                    sameTexts = null
                } else {
                    // entryBase becomes 20 and textsStep 12, so entryIndex is 20 - 27 = -7, a
                    // different index from the 18 used for containsKey.
                    sameTexts = fragment.configuration().dialogTexts()
                    entryBase = 20
                    textsStep = 12
                }
                val entryIndex: Int
                if (textsStep != 0) {
                    keySeed = n_2.B0()
                    entryIndex = entryBase - 27
                } else {
                    entryIndex = 1
                }
                val entryKey = n_2.C0(entryIndex, if (keySeed * 5 % keySeed != 0) c1_2.D(112, "") else "")
                val entry: Map<String, String>?
                if (Integer.parseInt("0") != 0) {
                    entry = null
                } else {
                    entry = sameTexts!![entryKey]
                }
                entry!!
                seed = n_2.B0()
                val title = entry[n_2.C0(120, if (seed * 3 % seed != 0) n_2.C0(99, "") else "")].toString()
                seed = n_2.B0()
                val messageValue = entry[n_2.C0(817, if (seed * 4 % seed == 0) "" else n_2.C0(21, ""))]
                val message: String?
                if (Integer.parseInt("0") != 0) {
                    message = null
                } else {
                    message = messageValue.toString()
                    owner = this
                }
                val launcher = owner!!.cameraPermissionLauncher
                seed = n_2.B0()
                val permission = n_2.C0(60, if (seed * 4 % seed != 0) n_2.C0(10, "") else "")
                seed = n_2.B0()
                // Both camera-permission requests pass 4; this configured-text request differs
                // from the fallback below only in the strings it passes.
                PermissionHelper.requestPermission(
                    fragment, title, message, permission,
                    n_2.C0(3, if (seed * 3 % seed != 0) n_2.C0(103, "") else ""), 4,
                    launcher = launcher
                )
            } else {
                // Fallback for a missing outer key: cameraPermissionLauncher with empty strings
                // for the text arguments.
                val launcher = this.cameraPermissionLauncher
                seed = n_2.B0()
                val permission = n_2.C0(104, if (seed * 5 % seed != 0) c1_2.D(81, "") else "")
                seed = n_2.B0()
                PermissionHelper.requestPermission(
                    fragment, "", "", permission,
                    n_2.C0(42, if (seed * 3 % seed != 0) c1_2.D(37, "") else ""), 4,
                    launcher = launcher
                )
            }
        }
    }
}
