/*
 * Parses a host pattern once and tests hostnames against it: plain patterns need exact equality,
 * while wildcard ones match on the part after the first dot. Equality and hashing use only the
 * parsed host and the wildcard flag.
 */
package app.garmeza

import java.util.Objects
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Host pattern; a leading "*." matches hostnames whose part after the first dot equals [host].
 */
internal class HostPattern(val pattern: String) {
  val wildcard: Boolean = pattern.startsWith("*.")
  val matchesAll: Boolean = pattern == "*.*"
  val host: String = if (wildcard) "http://${pattern.substring(2)}".toHttpUrl().host else "http://$pattern".toHttpUrl().host
  fun matches(hostname: String): Boolean =
          if (wildcard) {
            val firstDot = hostname.indexOf('.')
            // Example: "*.bank.com" gives host "bank.com", so "api.bank.com" matches and
            // "x.api.bank.com" does not.
            matchesAll || hostname.length - firstDot - 1 == host.length && hostname.regionMatches(firstDot + 1, host, 0, host.length)
          } else {
            hostname == host
          }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HostPattern) return false
    if (host != other.host) return false
    if (wildcard != other.wildcard) return false
    return true
  }

  override fun hashCode(): Int = Objects.hash(host, wildcard)
  override fun toString(): String = "Host(pattern=$pattern)"
}
