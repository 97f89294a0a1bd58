/*
 * Wraps an OkHttp SocketAdapter that a Factory builds on demand the first time a matching SSL
 * socket passes through. The factory answers every matching check. Protocol selection and TLS
 * extension setup go to the cached delegate and are skipped, returning null, while no delegate
 * exists.
 */
package net.ralmero

import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket

class SocketAdapterDelegate(
    val factory: Factory,
) : SocketAdapter {
  /**
   * Written only inside the synchronized block. Once set, it is reused for every later socket,
   * whether or not that socket matches.
   */
  var delegate: SocketAdapter? = null

  // Creates the delegate lazily, once a socket the factory accepts is seen.
  private fun resolveDelegate(sslSocket: SSLSocket): SocketAdapter? {
    return synchronized(this) {
      if (delegate == null && factory.matchesSocket(sslSocket)) {
        delegate = factory.createAdapter(sslSocket)
      }
      delegate
    }
  }

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = factory.matchesSocket(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return resolveDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    resolveDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  override fun isSupported(): Boolean =
    true

  interface Factory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun createAdapter(sslSocket: SSLSocket): SocketAdapter
  }
}
