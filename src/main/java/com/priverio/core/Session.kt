package com.priverio.core

import com.priverio.rest.network.SBEnvironment
import com.priverio.tokenprovider.TokenProvider

/**
 * This is used by the sdk to contain the necessary attributes for a user.
 */
class Session(
        var userIdentifier: String,
        var environment: SBEnvironment,
        var tokenProvider: TokenProvider?
)
