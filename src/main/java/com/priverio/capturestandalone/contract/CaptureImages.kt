/*
 * Defines how callers launch the standalone capture activity and read back its results.
 * createIntent puts the CaptureConfig under EXTRA_CAPTURE_CONFIG. parseResult reads
 * EXTRA_CAPTURED_RECEIPTS only when the result is RESULT_OK and the intent is non-null.
 */
package com.priverio.capturestandalone.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.priverio.capturestandalone.CaptureStandaloneActivity
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.capturestandalone.models.CaptureConfig

import java.io.Serializable

/**
 * Activity result contract that launches the capture UI and returns the captured receipt images
 */
class CaptureImages : ActivityResultContract<CaptureConfig, Array<BareCapturedReceiptData>?>() {
    override fun createIntent(context: Context, input: CaptureConfig): Intent {
        val intent = Intent(context, CaptureStandaloneActivity::class.java)
        intent.putExtra("EXTRA_CAPTURE_CONFIG", input)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Array<BareCapturedReceiptData>? {
        var result: Serializable? = null
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getSerializableExtra("EXTRA_CAPTURED_RECEIPTS")
        }
        // A cancelled result, a null intent or a missing extra all yield null rather than
        // throwing.
        return result as? Array<BareCapturedReceiptData>
    }

    /**
     * Convenience overload that launches capture with CaptureConfig.defaultConfig.
     */
    fun createIntent(context: Context): Intent {
        return createIntent(context, CaptureConfig.defaultConfig)
    }
}
