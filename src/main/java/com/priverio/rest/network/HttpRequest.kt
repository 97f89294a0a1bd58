package com.priverio.rest.network

import java.net.URL

/**
 * A request as the SDK's interceptors see it.
 */
interface HttpRequest {
    val headers: Map<String, List<String>>
    val method: String
    val url: URL
    val isHttps: Boolean
}
