/*
 * Adapts an OkHttp Request to the HttpRequest interface by reading the method, URL, scheme and
 * headers from the wrapped request on each access. Headers are regrouped into a name-to-values map
 * on every read, so nothing is cached between calls.
 */
package com.priverio.rest.retrofit

import com.priverio.rest.network.HttpRequest

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Locale
import java.util.TreeMap

import okhttp3.Request

open class OkHttpRequestImpl(private var mRequest: Request) : HttpRequest {
    /**
     * Throws NullPointerException when the request has no body, or when the body has no content
     * type.
     */
    open val contentType: String
        get() = mRequest.body!!.contentType()!!.toString()

    override val headers: Map<String, List<String>>
        get() {
            // Header names are grouped case-insensitively, keyed by their lower-case form
            val headersMap: MutableMap<String, MutableList<String>> =
                TreeMap(String.CASE_INSENSITIVE_ORDER)
            val headers = mRequest.headers
            val count = headers.size
            var i = 0
            while (i < count) {
                // A repeated header name appends to the existing list, so two Accept headers give
                // one entry holding both values in their original order.
                var values = headersMap[headers.name(i).lowercase(Locale.US)]
                if (values == null) {
                    values = ArrayList(2)
                    headersMap[headers.name(i).lowercase(Locale.US)] = values
                }
                values.add(headers.value(i))
                i++
            }
            return headersMap
        }

    override val method: String
        get() = mRequest.method

    override val url: URL
        get() {
            // Converts OkHttp's URL into a java.net.URL; a MalformedURLException is rethrown
            // wrapped in a RuntimeException.
            return try {
                URL(mRequest.url.toString())
            } catch (ex: MalformedURLException) {
                throw RuntimeException(ex)
            }
        }

    override val isHttps: Boolean
        get() = mRequest.url.isHttps

}
