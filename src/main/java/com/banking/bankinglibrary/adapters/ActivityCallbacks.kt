/*
 * Serves two roles, chosen by how it is constructed. As a tab configuration strategy, target must
 * be a PagerTabItems. As an activity result callback, kind selects the handling. With kind 1,
 * target is a LocationJsHandler, and the location is requested once location permission is
 * present. With any other kind, target is a QrScanBridge: the scanner opens if camera permission
 * is granted; otherwise an error response is posted and the permission check runs again.
 */
package com.banking.bankinglibrary.adapters

import androidx.activity.n_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.c1_2
import app.permission.PermissionHelper
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.bridge.LocationJsHandler
import app.bridge.QrScanBridge
import org.json.JSONObject

class ActivityCallbacks(
    val target: Any,
    val kind: Int
) : TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<Any?> {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Throws ClassCastException if target is not a PagerTabItems; a null tab entry gives an
        // empty title.
        val tabItem = (target as PagerTabItems).tabs[position]
        tab.setText(tabItem?.title ?: "")
    }

    override fun onActivityResult(result: Any?) {
        if (kind == 1) {
            val bridge = target as LocationJsHandler
            // Throws if the result is not an ActivityResult.
            result as ActivityResult
            if (PermissionHelper.hasLocationPermission(bridge.fragment.requireContext())) {
                if (Integer.parseInt("0") == 0) {
                    bridge.getLocation()
                }
            }
        } else {
            val bridge = target as QrScanBridge
            result as ActivityResult
            val fragment: BridgeFragment = bridge.bridge
            if (PermissionHelper.hasCameraPermission(fragment.requireContext())) {
                bridge.openQrScanner()
            } else {
                // The response gets two entries, and the second has an empty value.
                val response = JSONObject()
                val keySeed = c1_2.C()
                val key = c1_2.D(41, if (keySeed * 3 % keySeed != 0) n_2.C0(39, "") else "")
                val valueSeed = c1_2.C()
                response.put(
                    key,
                    c1_2.D(135, if (valueSeed * 3 % valueSeed != 0) c1_2.D(53, "") else "")
                )
                val secondKeySeed = c1_2.C()
                response.put(
                    c1_2.D(27, if (secondKeySeed * 2 % secondKeySeed != 0) n_2.C0(126, "") else ""),
                    ""
                )
                if (Integer.parseInt("0") == 0) {
                    bridge.postDelayedResult(response)
                }
                // Runs the permission check again after the response is posted, passing the
                // bridge's evalCallback.
                PermissionHelper.checkPermissions(fragment, bridge.evalCallback)
            }
        }
    }
}
