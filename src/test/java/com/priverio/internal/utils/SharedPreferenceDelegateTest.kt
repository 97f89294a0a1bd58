/*
 * Checks property delegates backed by encrypted shared preferences. An unset nullable Int reads as
 * null and an unset String as "". Written values read back, and the Int reads null again after
 * null is assigned. The same file read as plain preferences holds no key "name".
 */
package com.priverio.internal.utils

import android.content.Context
import com.priverio.internal.utils.sharedpreferences.ProvidedSharedPreferenceNullableIntDelegate
import com.priverio.internal.utils.sharedpreferences.ProvidedSharedPreferenceStringDelegate
import com.priverio.internal.utils.sharedpreferences.getEncryptedSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.keystore.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class SharedPreferenceDelegateTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun installKeyStore() = AndroidKeyStoreProvider.install()

    @Test
    fun delegatesOverEncryptedPreferencesGiveDefaultsAndKeepValues() {
        val preferences = context.getEncryptedSharedPreferences("sb_test_prefs")
        // Each delegate takes a lambda that returns the preferences, not the instance itself, plus
        // the key to store under.
        var count: Int? by ProvidedSharedPreferenceNullableIntDelegate({ preferences }, "count")
        var name: String by ProvidedSharedPreferenceStringDelegate({ preferences }, "name")

        assertNull(count)
        assertEquals("", name)

        count = 3
        assertEquals(3, count)
        count = null
        name = "receipt"
        assertNull(count)
        assertEquals("receipt", name)
        // Reading the same file without decryption finds no "name" key, so the key names are
        // encoded as well as the values.
        assertFalse(context.getSharedPreferences("sb_test_prefs", Context.MODE_PRIVATE).all.keys.contains("name"))
    }
}
