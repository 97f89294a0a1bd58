package biocatch

import com.biocatch.client.android.sdk.BioCatchClient

/**
 * The behaviour-biometrics session that the log-in screen starts: its ids, and resuming or stopping it as the
 * configuration turns the feature on or off.
 */
object BioCatchSession {
    var sessionId: String? = null
    var vendorId: String? = null

    @JvmStatic
    fun resumeSession() {
        BioCatchClient.resume()
    }

    @JvmStatic
    fun stopSession() {
        BioCatchClient.stop()
        sessionId = null
    }
}
