/*
 * Checks the Boolean results of EditableReceiptImpl.save and delete through one listener that
 * records them in call order. The data provider is a java.lang.reflect.Proxy that acts only on
 * deleteReceipt. It also checks that Gson reads an item name from a nested receipt response.
 */
package com.priverio.core.receipt

import com.google.gson.Gson
import com.priverio.core.Listener
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.utility.ConfigFileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EditableReceiptImplTest {
    private val results = mutableListOf<Boolean>()
    /**
     * onFailure does nothing, so a failed call adds no entry and shows up only as a shorter
     * results list.
     */
    private val listener = object : Listener<Boolean> {
        override fun onSucceed(result: Boolean) { results += result }
        override fun onFailure() {}
    }

    @Test
    fun saveTellsWhetherChangedAndDeleteOnlyWhenTheIdIsUnedited() {
        val deleted = mutableListOf<String>()
        // Every provider method returns null. Only deleteReceipt does any work: it records the id
        // and calls back success at once with a null result, so delete finishes within the call.
        val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptDataProvider::class.java)) { _, method, args ->
            if (method.name == "deleteReceipt") {
                deleted += args[0] as String
                @Suppress("UNCHECKED_CAST") (args[1] as DataProviderCallback<Void?>).onRetrieved(null)
            }
            null
        } as ReceiptDataProvider
        val receipt = EditableReceiptImpl(ReceiptModel("r1", "Cafe", "2026-12-01", 4.5, "CAD"), provider)
        receipt.save(listener)
        receipt.total = 5.0
        receipt.save(listener)
        receipt.delete(listener)
        receipt.id = "r2"
        receipt.delete(listener)
        // Trace: the first save has no edits and gives false, and the save after total changes
        // gives true. Delete with the id still "r1" gives true. Delete after the id becomes "r2"
        // gives false without calling the provider, so only "r1" is recorded.
        assertEquals(listOf(false, true, true, false), results)
        assertEquals(listOf("r1"), deleted)

        // The SDK's configuration file is not in the app's resources.
        val error = assertThrows(IllegalArgumentException::class.java) {
            ConfigFileUtil.loadConfigFile(RuntimeEnvironment.getApplication())
        }
        assertEquals("Config Json file not found!", error.message)
    }

    @Test
    fun aResponseItemsPlainNameIsRead() {
        // Items are nested under receipt.content, and single() fails unless the list holds exactly
        // one item.
        val response = Gson().fromJson("""{"receipt":{"content":{"items":[{"name":"Coffee","totalPrice":4.5}]}}}""", ReceiptResponse::class.java)
        assertEquals("Coffee", response.receipt.content.items.single().name)
    }
}
