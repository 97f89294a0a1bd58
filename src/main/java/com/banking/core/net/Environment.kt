package com.banking.core.net

/** Where the banking REST API is: its base URL, ending with "/". */
class Environment(private val apiUri: String) {
    fun getApiURI(): String = apiUri
}
