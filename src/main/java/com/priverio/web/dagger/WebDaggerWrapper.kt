/*
 * Holds one web Dagger component, built when the object is first accessed.
 */
package com.priverio.web.dagger

import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.CoreState
import com.priverio.core.SensibillSDK

object WebDaggerWrapper {

    private val component: WebComponent

    internal fun getComponent(): WebComponent {
        return component
    }

    /**
     * If the state is not STARTED, or the core component is null, the exception escapes the
     * object's initialization. In that case no component is ever assigned, so getComponent only
     * runs once a graph has been built.
     */
    init {
        component =
            if (SensibillSDK.state != CoreState.STARTED) {
                throw IllegalStateException("SensibillSDK is not initialized or started")
            } else {
                CoreDaggerWrapper.getComponent()
                    ?.let {
                        DaggerWebComponent.builder()
                            .coreComponent(it)
                            .build()
                    }
            } ?: throw IllegalStateException("Core graph not initialized.")
    }
}
