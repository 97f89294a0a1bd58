package com.priverio.core

import com.priverio.core.persistence.session.SessionStore

/**
 * The session store of the initialized SDK, kept for code outside the component.
 */
object SBSessionLocalStore {

    var sessionStore: SessionStore? = null
        private set

    fun init(sessionStore: SessionStore) {
        this.sessionStore = sessionStore
    }
}
