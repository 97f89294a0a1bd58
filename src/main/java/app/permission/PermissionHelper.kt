package app.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.bridge.JsEvalCallback
import app.dialogs.DialogShowTask
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

/**
 * The web bridge's permission checks and requests, with the rationale and alert dialogs of app.dialogs.
 * Permission types: 3 contacts, 4 camera, 5 storage, 6 photos.
 */
object PermissionHelper {
    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private val mediaPermission =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    fun permissionOf(permissionType: Int): String = when (permissionType) {
        3 -> Manifest.permission.READ_CONTACTS
        4 -> Manifest.permission.CAMERA
        5 -> Manifest.permission.READ_EXTERNAL_STORAGE
        else -> mediaPermission
    }

    fun hasCameraPermission(context: Context) = granted(context, Manifest.permission.CAMERA)

    fun hasLocationPermission(context: Context) = granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasStoragePermission(context: Context) = granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)

    fun hasMediaPermission(context: Context) = granted(context, mediaPermission)

    fun isContactPermissionGranted(context: Context) = granted(context, Manifest.permission.READ_CONTACTS)

    /**
     * Asks for the permission of [permissionType] through [launcher]; where the system says the user should be told
     * why first, the rationale dialog comes first and its positive button asks.
     */
    fun requestPermission(
        fragment: BridgeFragment,
        rationaleTitle: String?,
        rationaleMessage: String?,
        explicitMessage: String,
        permanentDeniedMessage: String,
        permissionType: Int,
        launcher: ActivityResultLauncher<String>
    ) {
        val permission = permissionOf(permissionType)
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            val context = fragment.requireContext()
            fragment.requireActivity().runOnUiThread(
                DialogShowTask(
                    permissionType, null, launcher, fragment, rationaleTitle, rationaleMessage,
                    context.getString(android.R.string.ok), context.getString(android.R.string.cancel)
                )
            )
        } else {
            fragment.requireActivity().runOnUiThread { launcher.launch(permission) }
        }
    }

    /** Tells the page which of the bridge's permissions are granted. */
    fun checkPermissions(fragment: BridgeFragment, callback: JsEvalCallback) {
        val context = fragment.requireContext()
        val result = JSONObject()
            .put("contacts", isContactPermissionGranted(context))
            .put("camera", hasCameraPermission(context))
            .put("photos", hasMediaPermission(context))
            .put("location", granted(context, Manifest.permission.ACCESS_FINE_LOCATION))
        callback(result.toString())
    }

    /** Opens the app's system settings page. */
    fun launch(fragment: BridgeFragment, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null))
        )
    }

    /** Shows an alert with the page's texts; type 2's negative button closes the page. */
    fun fetchTag(fragment: BridgeFragment?, title: String, message: String, positive: String, negative: String, type: Int) {
        fragment!!.requireActivity().runOnUiThread(DialogShowTask(type, null, null, fragment, title, message, positive, negative))
    }
}
