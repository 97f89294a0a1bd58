/*
 * Holds one signed certificate timestamp: version, log ID, time, signature and extension bytes.
 * Equality and hashing are written by hand so the extension array counts by content. The log ID
 * relies on LogId's own content-based equality.
 */
package app.garmeza

import com.appmattus.certificatetransparency.internal.verifier.model.DigitallySigned
import com.appmattus.certificatetransparency.internal.verifier.model.Version
import java.util.Arrays

internal data class SignedCertificateTimestamp(
    val sctVersion: Version,
    val logId: LogId,
    val timestamp: Long,
    val signature: DigitallySigned,
    val extensions: ByteArray
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (javaClass != other?.javaClass) return false

    other as SignedCertificateTimestamp

    if (sctVersion !== other.sctVersion) return false
    if (logId != other.logId) return false
    if (timestamp != other.timestamp) return false
    if (signature != other.signature) return false
    // contentEquals compares bytes, so two separately parsed timestamps with the same extensions
    // are equal.
    if (!extensions.contentEquals(other.extensions)) return false
    return true
  }

  /**
   * Combines the same five fields that equals compares, using the 31-multiplier pattern.
   */
  override fun hashCode(): Int {
    var result = sctVersion.hashCode()
    result = 31 * result + logId.hashCode()
    result = 31 * result + timestamp.hashCode()
    result = 31 * result + signature.hashCode()
    result = 31 * result + extensions.contentHashCode()
    return result
  }

  override fun toString(): String =
      "SignedCertificateTimestamp(sctVersion=$sctVersion$logId, timestamp=$timestamp, signature=$signature, extensions=${Arrays.toString(extensions)})"
}
