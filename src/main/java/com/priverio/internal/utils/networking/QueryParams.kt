package com.priverio.internal.utils.networking

import android.net.Uri

/**
 * A URL query: toString gives "?name=value&..." with names and values encoded, or "" when empty.
 */
class QueryParams private constructor(private val params: List<Pair<String, String>>) {

    override fun toString(): String =
        if (params.isEmpty()) "" else params.joinToString("&", prefix = "?") { (name, value) -> Uri.encode(name) + "=" + Uri.encode(value) }

    class Builder {
        private val params = mutableListOf<Pair<String, String>>()

        fun addParam(name: String, value: String) = apply { params.add(name to value) }

        fun build() = QueryParams(params.toList())
    }
}
