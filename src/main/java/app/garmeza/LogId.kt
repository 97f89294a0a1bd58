/*
 * Wraps a log key ID array and bases equality, hashing and text on its contents instead of its
 * identity.
 */
package app.garmeza

import java.util.Arrays

internal data class LogId(val keyId: ByteArray) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (javaClass != other?.javaClass) return false

    other as LogId

    return keyId.contentEquals(other.keyId)
  }

  override fun hashCode(): Int {
    return keyId.contentHashCode()
  }

  override fun toString(): String = "LogId(keyId=${Arrays.toString(keyId)})"
}
