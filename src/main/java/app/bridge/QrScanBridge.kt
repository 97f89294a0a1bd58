/*
 * Exposes QR-code actions to a WebView page and routes each one through a permission check, an
 * activity launch and a result handler. Each JavaScript entry point first asks PermissionHelper
 * whether the needed permission is held. If it is, the entry point launches the scanner, the
 * camera intent or the gallery chooser. If not, it requests the permission with texts from the
 * bridge configuration, and the grant callback opens the matching screen. Activity results go to
 * QrResults, and postDelayedResult hands JSON back to the page through evalCallback.
 */
package app.bridge

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.n_2
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.MultiCallbackAdapter
import androidx.core.view.c1_2
import androidx.activity.result.contract.ActivityResultContracts
import app.permission.PermissionHelper
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject
import java.io.File

/**
 * The bridge fragment supplies the context, the activity, the configuration and the result
 * registry that every launcher below is registered on. evalCallback receives each delayed result
 * as a string.
 */
class QrScanBridge(
    val bridge: BridgeFragment,
    val evalCallback: (String) -> Unit
) : EventRegistry {

    // Uri of the file created in openCamera() and handed to the launched intent
    private lateinit var pendingPhotoUri: Uri

    /**
     * All launchers are created in property initializers, so registration happens when this object
     * is constructed. AndroidX requires that to happen while the fragment is still being created.
     * scanQRCode uses this launcher on both of its request paths.
     */
    val permissionLauncher =
        bridge.registerForActivityResult(ActivityResultContracts.RequestPermission(), MultiCallbackAdapter(this, 5) as ActivityResultCallback<Boolean>)

    val documentLauncher =
        bridge.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Both openGalleryChooser and openCamera launch through this launcher, so both outcomes reach
     * QrResults.picked together with the fragment's context. requireContext throws if the fragment
     * is detached when the result arrives.
     */
    private val fileLauncher =
        bridge.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { QrResults.picked(this, bridge.requireContext(), it) }

    /**
     * Only a grant acts here, and it opens openCamera. A denial does nothing in this class.
     */
    private val storagePermissionLauncher =
        bridge.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) openCamera()
        }

    /**
     * A grant opens the gallery chooser. A denial is dropped, as with the storage launcher.
     */
    private val mediaPermissionLauncher =
        bridge.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) openGalleryChooser()
        }

    private val cameraLauncher =
        bridge.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val imageLauncher =
        bridge.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * The scanner activity's result is handed to QrResults.scanned along with this bridge.
     */
    private val scanLauncher =
        bridge.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { QrResults.scanned(this, it) }

    /**
     * Builds an intent from an action, sets its type and then a second action, and wraps it in a
     * system chooser with a title. The result comes back through fileLauncher.
     */
    fun openGalleryChooser() {
        fileLauncher.launch(Intent.createChooser(Intent(n_2.C0(
            6, n_2.B0().let { if (it * 4 % it != 0) n_2.C0(103, "") else "" }
        )).apply {
            type = n_2.C0(
                123, n_2.B0().let { if (it * 2 % it == 0) "" else c1_2.D(64, "") }
            )
            // Assigning action here replaces the action given to the Intent constructor above.
            action = n_2.C0(
                2209, n_2.B0().let { if (it * 2 % it == 0) "" else c1_2.D(112, "") }
            )
        }, n_2.C0(4, n_2.B0().let { if (it * 5 % it != 0) n_2.C0(24, "") else "" })))
    }

    /** The scan's answer for the page, sent once it is complete. */
    var result = JSONObject()

    /**
     * Only swaps the reference. result starts as an empty JSONObject, so readers never see null.
     */
    fun updateResult(json: JSONObject) {
        result = json
    }

    /**
     * Posts to the main looper and calls evalCallback one second later, on the main thread. A null
     * argument is sent as the string "null" through Kotlin's nullable toString.
     */
    fun postDelayedResult(data: JSONObject?) {
        Handler(Looper.getMainLooper())
            .postDelayed((if (Integer.parseInt("0") != 0) null else Runnable { evalCallback(data.toString()) })!!, 1000L)
    }

    /**
     * Prepares a capture intent that points at a fixed file in the app's external files directory.
     * It then launches that intent through fileLauncher, not cameraLauncher.
     */
    fun openCamera() {
        val intent = Intent().apply {
            action = c1_2.D(136, c1_2.C().let { if (it * 2 % it != 0) c1_2.D(79, "") else "" })
            // If there is no context or no external directory, the parent is null and File falls
            // back to the child name alone as a relative path.
            val photoFile = File(bridge.context?.getExternalFilesDir(null)?.absolutePath, c1_2.D(2583, c1_2.C().let { if (it * 3 % it == 0) "" else c1_2.D(40, "") }))
            // Only an existing file is deleted and recreated. When none exists, the code creates
            // nothing and leaves that to the launched activity.
            if (photoFile.exists()) {
                photoFile.delete()
                photoFile.createNewFile()
            }
            // pendingPhotoUri is assigned here, before the launch. Reading it before the first
            // openCamera call throws UninitializedPropertyAccessException.
            pendingPhotoUri = Uri.fromFile(photoFile)
            putExtra(c1_2.D(305, c1_2.C().let { if (it * 4 % it != 0) n_2.C0(9, "") else "" }), pendingPhotoUri)
            type = c1_2.D(-7, c1_2.C().let { if (it * 2 % it == 0) "" else c1_2.D(5, "") })
        }
        fileLauncher.launch(intent)
    }

    /**
     * Starts the SDK's ScanQRActivity in the hosting activity. Its result returns through
     * scanLauncher.
     */
    fun openQrScanner() {
        val intent = android.content.Intent(bridge.requireActivity(), ScanQRActivity::class.java)
        scanLauncher.launch(intent)
    }

    /**
     * Called by page script on the WebView's JavaScript bridge thread rather than the main thread.
     * The branches are checked in order: held permission, then configured rationale texts, then
     * the bare request.
     */
    @android.webkit.JavascriptInterface
    override fun scanQRCode() {
        when {
            // With camera permission already granted, the scanner opens at once and no dialog is
            // shown.
            PermissionHelper.hasCameraPermission(bridge.requireContext()) -> openQrScanner()
            (if (Integer.parseInt("0") != 0) null else bridge.configuration().dialogTexts())!!.containsKey(
                c1_2.D(169, c1_2.C().let { if (it * 5 % it != 0) c1_2.D(8, "") else "" })
            ) -> {
                val dialogTexts = if (Integer.parseInt("0") != 0) null else bridge.configuration().dialogTexts()
                val cameraKey = c1_2.C().let { if (it * 2 % it == 0) "" else n_2.C0(125, "") }
                    .let { if (Integer.parseInt("0") != 0) it else c1_2.D(73, it) }
                // The !! throws NullPointerException if the configured texts have no entry under
                // this lookup key, even though the containsKey check above passed.
                val cameraTexts = dialogTexts!![cameraKey]!!
                val rationaleTitle = cameraTexts[c1_2.D(5, c1_2.C().let { if (it * 3 % it == 0) "" else n_2.C0(110, "") })].toString()
                val rationaleMessage = cameraTexts[c1_2.D(11, c1_2.C().let { if (it * 4 % it == 0) "" else n_2.C0(22, "") })].toString()
                val launcherOwner = if (Integer.parseInt("0") != 0) null else this
                val launcher = launcherOwner!!.permissionLauncher
                // permissionType 4 marks the camera request. Here the rationale title and message
                // come from the configuration, while the fallback branch passes empty strings.
                PermissionHelper.requestPermission(
                    fragment = bridge,
                    rationaleTitle = rationaleTitle,
                    rationaleMessage = rationaleMessage,
                    explicitMessage = c1_2.D(1617, c1_2.C().let { if (it * 4 % it == 0) "" else n_2.C0(75, "") }),
                    permanentDeniedMessage = c1_2.D(24, c1_2.C().let { if (it * 5 % it == 0) "" else c1_2.D(41, "") }),
                    permissionType = 4,
                    launcher = launcher
                )
            }
            else -> PermissionHelper.requestPermission(
                fragment = bridge,
                rationaleTitle = "",
                rationaleMessage = "",
                explicitMessage = c1_2.D(63, c1_2.C().let { if (it * 4 % it == 0) "" else c1_2.D(64, "") }),
                permanentDeniedMessage = c1_2.D(14, c1_2.C().let { if (it * 2 % it == 0) "" else n_2.C0(106, "") }),
                permissionType = 4,
                launcher = permissionLauncher
            )
        }
    }

    /**
     * Entry point for picking a QR image. The permission asked for, its type code and the screen
     * opened on grant all depend on the Android version.
     */
    @android.webkit.JavascriptInterface
    override fun selectQRCodeFromPhotos() {
        // Below Android 10 (API 29) the storage permission path is used, with type 5. A grant,
        // direct or through storagePermissionLauncher, opens openCamera rather than the gallery.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            when {
                // Storage permission already held skips every dialog.
                PermissionHelper.hasStoragePermission(bridge.requireContext()) -> openCamera()
                (if (Integer.parseInt("0") != 0) null else bridge.configuration().dialogTexts())!!.containsKey(n_2.C0(
                    43, n_2.B0().let { if (it * 3 % it != 0) n_2.C0(74, "") else "" }
                )) -> {
                    val dialogTexts = if (Integer.parseInt("0") != 0) null else bridge.configuration().dialogTexts()
                    val storageKey = n_2.C0(5, n_2.B0().let { if (it * 2 % it != 0) c1_2.D(10, "") else "" })
                    val storageTexts = (if (Integer.parseInt("0") != 0) null else dialogTexts!![storageKey])!!
                    val rationaleTitle = storageTexts[n_2.C0(
                        -44, n_2.B0().let { if (it * 5 % it != 0) c1_2.D(89, "") else "" }
                    )].toString()
                    val rationaleMessage = storageTexts[n_2.C0(
                        120, n_2.B0().let { if (it * 4 % it != 0) n_2.C0(99, "") else "" }
                    )].toString()
                    val launcherOwner = if (Integer.parseInt("0") != 0) null else this
                    // The storage rationale texts are read the same way as the camera ones, with
                    // the same NullPointerException if the nested entry is absent.
                    val launcher = launcherOwner!!.storagePermissionLauncher
                    PermissionHelper.requestPermission(
                        fragment = bridge,
                        rationaleTitle = rationaleTitle,
                        rationaleMessage = rationaleMessage,
                        explicitMessage = n_2.C0(
                            73, n_2.B0().let { if (it * 4 % it == 0) "" else n_2.C0(100, "") }
                        ),
                        permanentDeniedMessage = n_2.C0(
                            13, n_2.B0().let { if (it * 3 % it != 0) n_2.C0(66, "") else "" }
                        ),
                        permissionType = 5,
                        launcher = launcher
                    )
                }
                else -> PermissionHelper.requestPermission(
                    fragment = bridge,
                    rationaleTitle = "",
                    rationaleMessage = "",
                    explicitMessage = n_2.C0(
                        3, n_2.B0().let { if (it * 2 % it == 0) "" else c1_2.D(15, "") }
                    ),
                    permanentDeniedMessage = n_2.C0(
                        -36, n_2.B0().let { if (it * 4 % it == 0) "" else c1_2.D(53, "") }
                    ),
                    permissionType = 5,
                    launcher = storagePermissionLauncher
                )
            }
        } else {
            when {
                // From Android 10 up, the media permission path is used, with type 6. A grant,
                // direct or through mediaPermissionLauncher, opens the gallery chooser.
                PermissionHelper.hasMediaPermission(bridge.requireContext()) -> openGalleryChooser()
                (if (Integer.parseInt("0") != 0) null else bridge.configuration().dialogTexts())!!.containsKey(n_2.C0(
                    98, n_2.B0().let { if (it * 3 % it == 0) "" else c1_2.D(97, "") }
                )) -> {
                    val dialogTexts = if (Integer.parseInt("0") != 0) null else bridge.configuration().dialogTexts()
                    val mediaKey = n_2.C0(5, n_2.B0().let { if (it * 3 % it != 0) c1_2.D(123, "") else "" })
                    val mediaTexts = (if (Integer.parseInt("0") != 0) null else dialogTexts!![mediaKey])!!
                    val rationaleTitle = mediaTexts[n_2.C0(
                        279, n_2.B0().let { if (it * 5 % it != 0) c1_2.D(52, "") else "" }
                    )].toString()
                    val rationaleMessage = mediaTexts[n_2.C0(
                        69, n_2.B0().let { if (it * 4 % it != 0) c1_2.D(44, "") else "" }
                    )].toString()
                    val launcherOwner = if (Integer.parseInt("0") != 0) null else this
                    // mediaPermissionLauncher calls openGalleryChooser on a grant, which closes
                    // the loop for this branch.
                    val launcher = launcherOwner!!.mediaPermissionLauncher
                    PermissionHelper.requestPermission(
                        fragment = bridge,
                        rationaleTitle = rationaleTitle,
                        rationaleMessage = rationaleMessage,
                        explicitMessage = n_2.C0(
                            81, n_2.B0().let { if (it * 3 % it == 0) "" else c1_2.D(51, "") }
                        ),
                        permanentDeniedMessage = n_2.C0(
                            -45, n_2.B0().let { if (it * 5 % it != 0) n_2.C0(82, "") else "" }
                        ),
                        permissionType = 6,
                        launcher = launcher
                    )
                }
                else -> PermissionHelper.requestPermission(
                    fragment = bridge,
                    rationaleTitle = "",
                    rationaleMessage = "",
                    explicitMessage = n_2.C0(
                        4, n_2.B0().let { if (it * 3 % it == 0) "" else c1_2.D(117, "") }
                    ),
                    permanentDeniedMessage = n_2.C0(
                        5, n_2.B0().let { if (it * 2 % it == 0) "" else n_2.C0(112, "") }
                    ),
                    permissionType = 6,
                    launcher = mediaPermissionLauncher
                )
            }
        }
    }
}
