/*
 * Builds a VisaPushProvisioningInterface in which every operation returns Unit and does nothing.
 * Only the listener property carries state, and it returns the listener passed in. Nothing in this
 * object calls that listener, so callers receive no provisioning events from it.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.content.Context

object VisaPushProvisioningInterfaceFactory {

    fun createPushProvisioningInterface(
        pushProvisioningListener: VisaPushProvisioningListener,
        testScenarios: VPTestScenario? = null,
    ): VisaPushProvisioningInterface {
        // Each call returns a new anonymous object bound to the listener given in that call.
        return object : VisaPushProvisioningInterface {
            override val listener: VisaPushProvisioningListener
                get() = pushProvisioningListener

            override fun initialize() = Unit

            override fun configureUIBranding(config: VPBrandingConfig) = Unit

            override fun getSupportedWallets(request: VPSupportedWalletRequest) = Unit

            override fun showSupportedWallets(request: VPSupportedWalletRequest) = Unit

            override fun setupWallet(wallet: VPSupportedWalletCode) = Unit

            override fun startCardProvisioning(
                context: Context,
                request: VPCardProvisioningRequest,
            ) = Unit
        }
    }
}
