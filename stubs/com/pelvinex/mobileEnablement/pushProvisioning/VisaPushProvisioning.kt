// Stand-in for the card network's push-provisioning SDK (a vendor SDK, not served): the types its factory,
// VisaPushProvisioningInterfaceFactory, names. They carry nothing; no wallet is ever reached.
package com.pelvinex.mobileEnablement.pushProvisioning

import android.content.Context

interface VisaPushProvisioningListener

class VPTestScenario

class VPBrandingConfig

class VPSupportedWalletRequest

class VPCardProvisioningRequest

enum class VPSupportedWalletCode

interface VisaPushProvisioningInterface {
    val listener: VisaPushProvisioningListener
    fun initialize()
    fun configureUIBranding(config: VPBrandingConfig)
    fun getSupportedWallets(request: VPSupportedWalletRequest)
    fun showSupportedWallets(request: VPSupportedWalletRequest)
    fun setupWallet(wallet: VPSupportedWalletCode)
    fun startCardProvisioning(context: Context, request: VPCardProvisioningRequest)
}
