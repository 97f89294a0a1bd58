/*
 * Activity whose permission-result callback only passes the request code, permissions and grant
 * results on to AppCompatActivity, adding no handling of its own.
 */
package com.zenrador.digitalpayments.sdk.core

import androidx.appcompat.app.AppCompatActivity

class AcquirePermissionActivity : AppCompatActivity() {
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
