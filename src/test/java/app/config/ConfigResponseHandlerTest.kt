/*
 * Drives the three crypto configuration commands against a local test server through one shared
 * ConfigResponseHandler. A single listener object records each success or failure as a string in
 * events. Each fetch waits for its callback before the next one starts, so events lists outcomes
 * in call order. The test then checks the widget texts read after loading for filled placeholders,
 * and checks replacePlaceholders on a key of its own.
 */
package app.config

import androidx.appcompat.widget.k_2
import com.banking.bankinglibrary.BankingHost
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetNydigFeatureConfigurationCommand
import com.banking.nydig.network.commands.GetRegistrationWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetTradeWidgetConfigurationCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigResponseHandlerTest {
    /**
     * Shared by all listener callbacks; fetch compares its size with the earlier count to tell
     * when a callback has arrived.
     */
    private val events = mutableListOf<String>()

    /**
     * Implements all three listener interfaces, so one object can be set as each of the handler's
     * listeners; a failure appends the name plus the ErrorResponse code, e.g. "features 401".
     */
    private val listener = object : FeatureConfigurationListener, RegistrationWidgetConfigurationListener,
        TradeWidgetConfigurationListener {
        override fun onFeatureConfigurationLoaded() { events.add("features") }
        override fun onFeatureConfigurationFailed(errorResponse: ErrorResponse) { events.add("features ${errorResponse.code}") }
        override fun onRegistrationWidgetConfigurationLoaded() { events.add("registration") }
        override fun onGetRegistrationWidgetConfigurationFailure(errorResponse: ErrorResponse) { events.add("registration ${errorResponse.code}") }
        override fun onTradeWidgetConfigurationLoaded() { events.add("trade") }
        override fun onGetTradeWidgetConfigurationFailure(errorResponse: ErrorResponse) { events.add("trade ${errorResponse.code}") }
    }

    /**
     * Records the event count, runs the command, then drives services until at least one new event
     * has arrived, so a later fetch cannot start before this one's callback.
     */
    private fun fetch(command: (ConfigResponseHandler) -> Unit, handler: ConfigResponseHandler) {
        val before = events.size
        command(handler)
        BankingHost.runServices { events.size > before }
    }

    @Test
    fun cryptoConfigurationIsFetchedCachedAndFillsThePlaceholders() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            val context = RuntimeEnvironment.getApplication()
            val handler = ConfigResponseHandler(context)
            // Kept as a value because the same request is made twice, before and after log-in; it
            // sets the listener on the handler before executing so the callback reaches it.
            val features: (ConfigResponseHandler) -> Unit = {
                it.featureConfigListener = listener
                GetNydigFeatureConfigurationCommand(context, it).execute()
            }
            // Without a session the back end refuses, and the listener hears the status.
            fetch(features, handler)
            // Only after this log-in does the second features request succeed, giving the bare
            // "features" entry.
            BankingHost.logIn("demo", "demo123")
            fetch(features, handler)
            fetch({
                it.registrationWidgetListener = listener
                GetRegistrationWidgetConfigurationCommand(context, it).execute()
            }, handler)
            fetch({
                it.tradeWidgetListener = listener
                GetTradeWidgetConfigurationCommand(context, it).execute()
            }, handler)
            // The 401 entry comes first because fetch waits for each callback, so the list order
            // is the call order.
            assertEquals(listOf("features 401", "features", "registration", "trade"), events)

            // Read after all fetches have completed, so the loaded configuration has already been
            // applied to these texts.
            assertEquals("Buy and sell bitcoin at First Demo Bank", k_2.registrationWidget.titleText)
            assertEquals("Questions? Call |tel:8005550100]", k_2.registrationWidget.supportText)
            // The support text put in is filled once ([fiName] in it, then its phone kept).
            assertEquals("The amount is over your balance. Call First Demo Bank at |tel:8005550100]",
                k_2.tradingWidget.amountExceedsBalanceErrorText)
            assertEquals("Selling more than 90% sells it all.", k_2.tradingWidget.balanceTooltip)
            // A key the feature settings lack comes from the agreements.
            assertEquals("Terms: |https://example.com/terms]", handler.replacePlaceholders("Terms: |termsUrl]"))
        } finally {
            // In finally so the server is stopped even when an assertion fails.
            BankingHost.stopServer(server)
        }
    }
}
