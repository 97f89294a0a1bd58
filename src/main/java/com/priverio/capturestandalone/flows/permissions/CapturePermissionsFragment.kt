/*
 * Shows a permission screen whose allow button requests the camera permission and whose close
 * button hands control back to the host. Every outcome reaches the host through Listener, which
 * onAttach takes from the context and onDetach clears, so callbacks are skipped while detached or
 * when the host does not implement it. A grant calls onCameraPermissionGranted. A denial that the
 * system will no longer prompt for opens a dialog whose confirm button calls
 * onPermissionSettingsSelected. The binding is set in onCreateView and only valid while the view
 * exists.
 */
package com.priverio.capturestandalone.flows.permissions

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbPermissionsFragmentCapturePermissionsBinding
import com.priverio.internal.baseui.alertdialog.showInternal
import com.priverio.internal.baseui.fragment.SbBaseFragment
import com.priverio.internal.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.internal.utils.extensions.resetFullscreenOnDismiss
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Asks for the camera permission and reports the outcome through a [Listener]
 *  implemented by the hosting context. */
class CapturePermissionsFragment : SbBaseFragment() {

    /**
     * Assigned in onCreateView and cleared by the delegate when the view is destroyed, so it must
     * only be read between those points.
     */
    private var binding : SbPermissionsFragmentCapturePermissionsBinding
        by clearBindingOnViewDestroyedProperty()

    /**Listens for permission selection changes and back presses **/
    private var listener : Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that does not implement Listener leaves this null, and every listener
        // call below becomes a no-op.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.allowButton.setOnClickListener(::onAllowClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) =
        SbPermissionsFragmentCapturePermissionsBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the screen regains focus after the system
        // permission dialog closes, so the title is announced again each time.
        binding.root.announceForAccessibility(getString(R.string.sb__permissions_title))
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when(requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                // Only the camera permission is requested, so only the first result matters. An
                // empty array, as when the request is cancelled, counts as not granted. If a
                // rationale can still be shown, nothing happens and the screen stays up so the
                // user can tap allow again.
                if (grantResults.firstOrNull().let { it == null || it != PackageManager.PERMISSION_GRANTED }) {
                    // permission was not granted, either the dialog was dismissed or permission was denied
                    // if we cannot show the permission rationale again i.e. "Don't ask again was selected"
                    // then show a dialog that redirects the user to settings
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        createAndShowSettingsDialog()
                    }
                } else {
                    // Only this granted path notifies the host; a denial never reaches the
                    // listener unless the user confirms the settings dialog.
                    listener?.onCameraPermissionGranted()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // region View callbacks
    private fun onAllowClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Requested through the fragment so the result comes back to onRequestPermissionsResult
        // above with this fragment's request code.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA_PERMISSION)
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Leaving the screen is left entirely to the host; the fragment does nothing itself when
        // the listener is absent.
        listener?.onBackFromPermissions()
    }

    private fun createAndShowSettingsDialog() {
        // The positive button dismisses the dialog and tells the host to go to settings; the
        // negative button only dismisses it, leaving the user on this screen.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.sb__capturepermissions_settings_dialog_message)
            .setPositiveButton(
                R.string.sb__capturepermissions_settings_dialog_button_positive,
                ::onSettingsDialogConfirm
            )
            .setNegativeButton(
                R.string.sb__capturepermissions_settings_dialog_button_negative,
                ::onSettingsDialogCancel
            )
            .resetFullscreenOnDismiss(requireActivity(), R.id.activityRoot)
            .showInternal()
    }

    private fun onSettingsDialogConfirm(di: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        di.dismiss()
        // The dialog is closed before the host is told, and opening the settings screen is the
        // host's job.
        listener?.onPermissionSettingsSelected()
    }

    private fun onSettingsDialogCancel(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) = dialog.dismiss()
    // endregion

    interface Listener {
        fun onPermissionSettingsSelected()

        fun onCameraPermissionGranted()

        fun onBackFromPermissions()
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult; results with any other code go to the superclass.
         */
        private const val REQUEST_CODE_CAMERA_PERMISSION = 11

        /** The allow button's click, for the shared click classes (ActivityClickDispatcher kind 7). */
        @JvmStatic
        fun onAllowClicked(fragment: CapturePermissionsFragment, view: View) = fragment.onAllowClick(view)

        /** The close button's click (FragmentClickDispatcher kind 7). */
        @JvmStatic
        fun onCloseClicked(fragment: CapturePermissionsFragment, view: View) = fragment.onCloseClick(view)
    }
}
