package com.banking.nydig.network

import com.banking.nydig.network.net.NydigAPI

/** Provides the crypto back end's API (the application does). */
interface NydigAPIInterface {
    val nydigAPI: NydigAPI
}
