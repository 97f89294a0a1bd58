/*
 * Covers three launch stores: prompt thresholds chosen by a state number, the login-menu buttons
 * read from the bundled configuration, and ConfigCache reading an encrypted per-user configuration
 * from preferences. The thresholds test relies on load order, since a load can leave fields set by
 * the previous one in place. The cache test writes session, preference and cache state directly
 * and resets the user name at its end.
 */
package app.launch

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchStoresTest {
    @Before
    fun setUp() {
        // Set before each test because the stores and Utils.getInteger below are called with no
        // context argument.
        Utils.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun promptThresholdsFollowTheUsersState() {
        // Each assert compares with the resource value for that state: 0 gives New_ values, 1 the
        // Exist_ login value, and 2 and 7 RemindLater_ values.
        PromptThresholds.loadPromptThresholds(0)
        assertEquals(Utils.getInteger(R.integer.New_NumLoginEventsToPrompt), PromptThresholds.loginEventThreshold)
        PromptThresholds.loadPromptThresholds(1)
        assertEquals(Utils.getInteger(R.integer.Exist_NumLoginEventsToPrompt), PromptThresholds.loginEventThreshold)
        // An existing user keeps the login-club thresholds of the earlier load.
        assertEquals(Utils.getInteger(R.integer.New_NumRDCLoginClubEventsToPrompt), PromptThresholds.rdcLoginClubThreshold)
        PromptThresholds.loadPromptThresholds(2)
        assertEquals(Utils.getInteger(R.integer.RemindLater_NumRDCLoginClubEventToPrompt), PromptThresholds.rdcLoginClubThreshold)
        PromptThresholds.loadPromptThresholds(7)
        assertEquals(Utils.getInteger(R.integer.RemindLater_NumLoginEventsToPrompt), PromptThresholds.loginEventThreshold)
    }

    @Test
    fun loginMenuHasMoreLastAndOnlyTheConfiguredLinks() {
        // The bundled configuration has locations on and a registration URL.
        assertEquals(listOf(6, 8, 12), LoginButtons.visibleButtons.map { (it as MenuButton).actionId })
    }

    @Test
    fun configCacheReadsTheStoredConfigurationWhileItsKeyFits() {
        val session = session.AppSession.getInstance()
        session.userName = "ann"
        session.configKey = "ann-key"
        // Cleared so the read below cannot reuse a key cached by an earlier call and must take
        // session.configKey.
        ConfigCache.cachedSessionKey = null
        // Stored under the user name and encrypted with the same string as session.configKey, so
        // loadNavigation can open it.
        ConfigCache.secureConfigPrefs.putString("ann", SecureStorage.encrypt(
            """{"navigation":{"items":[{"id":"accounts","type":"native"},{"id":"billpay","type":"web"}]}}""", "ann-key"))
        assertEquals(listOf("accounts", "billpay"), ConfigCache.loadNavigation().items.map { it.id })
        // Another key opens nothing: no stored configuration, an empty navigation.
        ConfigCache.cachedSessionKey = null
        session.configKey = "other"
        assertEquals(false, ConfigCache.hasStoredConfig())
        assertEquals(0, ConfigCache.loadNavigation().items.size)

        // 4,000,000 ms is about 67 minutes before now, which counts as stale; a timestamp of the
        // current time does not.
        AppPreferences.putLong("lastTimeStamp", System.currentTimeMillis() - 4_000_000)
        assertEquals(true, ConfigCache.isConfigStale())
        AppPreferences.putLong("lastTimeStamp", System.currentTimeMillis())
        assertEquals(false, ConfigCache.isConfigStale())
        // A registration preference stands in for the bundled value.
        ConfigCache.regPrefs.putString("fiid", "REG01")
        // The padded name " fiid " still finds the value stored under "fiid".
        assertEquals("REG01", ConfigCache.getConfigValue(R.string.fiid, " fiid "))
        // Reset so the user name set here does not carry into other tests.
        session.userName = null
    }
}
