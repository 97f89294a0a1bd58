/*
 * Dagger component for the capture flow scope; it exposes the core component and injects
 * dependencies into a CaptureFlowCoordinator.
 */
package com.priverio.captureflow.dagger

import com.priverio.captureflow.coordinator.CaptureFlowCoordinator
import com.priverio.core.CoreComponent

@CaptureFlowComponentScope
interface CaptureFlowComponent {

    fun getCoreComponent(): CoreComponent
    fun injectCoordinator(coordinator: CaptureFlowCoordinator)

}
