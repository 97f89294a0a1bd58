/*
 * Builds the capture flow Dagger component once, when this object is first used, on top of the
 * core component. If the SDK state is not STARTED or the core component is null, initialization
 * throws IllegalStateException.
 */
package com.priverio.captureflow.dagger

import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.CoreState
import com.priverio.core.SensibillSDK

public object CaptureFlowDaggerWrapper {

    internal val component: CaptureFlowComponent

    init {
        if(SensibillSDK.state != CoreState.STARTED)
            throw IllegalStateException("SensibillSDK is not initialized or started")

        component = CoreDaggerWrapper.getComponent()?.let {
            DaggerCaptureFlowComponent.builder().coreComponent(it).build()
        } ?: throw IllegalStateException("Core dagger graph not initialized.")
    }

}
