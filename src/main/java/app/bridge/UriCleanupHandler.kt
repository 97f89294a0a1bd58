/*
 * Serves the page's share and print requests. Text goes to a send chooser. A photo arrives as a
 * base64 data URL, is written as a JPEG into the media store and shared by its content URI.
 * Printing renders the given HTML in an off-screen WebView. sharePhoto sets contentResolver and
 * uri, the state kept for later use.
 */
package app.bridge

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.print.PrintManager
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

/**
 * Shares and prints what the page hands over. A shared photo is put in the media store; its [uri] is kept so that
 * it can be deleted again once the share sheet is done with it.
 */
class UriCleanupHandler(private val fragment: BridgeFragment) : ShareBridgeInterface {
    /**
     * Set only by sharePhoto; reading it earlier throws.
     */
    lateinit var contentResolver: ContentResolver
    var uri: Uri? = null

    @JavascriptInterface
    override fun shareText(text: String, subject: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Without a subject the chooser also gets a null title.
        if (subject != null) send.putExtra(Intent.EXTRA_SUBJECT, subject)
        fragment.startActivity(Intent.createChooser(send, subject))
    }

    @JavascriptInterface
    override fun sharePhoto(htmlString: String, photoUrl: String?, cwd: String?) {
        // Everything after the first comma is the base64 payload; text without a comma is decoded
        // whole.
        val bytes = Base64.decode(photoUrl!!.substringAfter(","), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        contentResolver = fragment.requireContext().contentResolver
        val values = ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") }
        val target = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        contentResolver.openOutputStream(target)!!.use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        uri = target
        val send = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, target)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(send, null))
    }

    @JavascriptInterface
    override fun printPhoto(htmlString: String, photoUrl: String?, cwd: String?) {
        // JavaScript interface calls arrive off the main thread, and a WebView must be created and
        // used on it.
        fragment.requireActivity().runOnUiThread {
            val context = fragment.requireContext()
            val page = WebView(context)
            page.webViewClient = object : WebViewClient() {
                // Printing waits for the load to finish; otherwise the adapter would render an
                // empty page.
                override fun onPageFinished(view: WebView, url: String?) {
                    val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                    printManager.print("photo", view.createPrintDocumentAdapter("photo"), null)
                }
            }
            page.loadDataWithBaseURL(cwd, htmlString, "text/html", "UTF-8", null)
        }
    }
}
