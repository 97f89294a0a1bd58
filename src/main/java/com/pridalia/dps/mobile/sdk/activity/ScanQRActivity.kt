package com.pridalia.dps.mobile.sdk.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.banking.bankinglibrary.activities.fragment.ActionClickListener
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.pridalia.dps.mobile.sdk.R

/**
 * Scans one QR code with the camera and returns its text as the result (extra [EXTRA_RESULT]); its Torch
 * (DispatchingClickListener kind 10) switches the torch on and off, its Close (ActionClickListener kind 9) closes it.
 */
class ScanQRActivity : AppCompatActivity() {
    /** Whether the torch is on. */
    @JvmField
    var a = false
    private lateinit var scanner: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)
        scanner = findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)!!
        findViewById<View>(R.id.scan_qr_torch)!!.setOnClickListener(DispatchingClickListener(this, 10))
        findViewById<View>(R.id.scan_qr_close)!!.setOnClickListener(ActionClickListener(this, 9))
        scanner.barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        scanner.decodeSingle { result ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, result.text))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        scanner.resume()
    }

    override fun onPause() {
        super.onPause()
        scanner.pause()
    }

    companion object {
        const val EXTRA_RESULT = "SCAN_RESULT"
    }
}
