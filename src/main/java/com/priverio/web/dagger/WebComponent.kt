/*
 * Dagger component for the web layer, built on top of CoreComponent with bindings from WebModule.
 * It hands back the core graph and fills @Inject members of the message handler, health monitor,
 * receipt processor and fragment.
 */
package com.priverio.web.dagger

import com.priverio.core.CoreComponent
import com.priverio.web.HealthMonitor
import com.priverio.web.ReceiptProcessor
import com.priverio.web.WebAppMessageHandler
import com.priverio.web.ui.WebUiFragment
import dagger.Component

@MainComponentScope
@Component(
    modules = [
        WebModule::class
    ],
    dependencies = [
        CoreComponent::class
    ]
)
internal interface WebComponent {

    fun getCoreComponent(): CoreComponent

    /**
     * Each overload fills fields on an object that already exists, so it must be called before
     * those fields are read.
     */
    fun injectClass(webAppMessageHandler: WebAppMessageHandler)
    fun injectClass(healthMonitor: HealthMonitor)
    fun injectClass(receiptProcessor: ReceiptProcessor)

    fun injectFragment(webUiFragment: WebUiFragment)


}
