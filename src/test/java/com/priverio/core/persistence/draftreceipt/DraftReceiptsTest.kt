/*
 * Runs the draft receipt controller end to end against a real database and real files under
 * Robolectric. It checks that drafts can be created from image bytes or from a path, that they
 * move to the created and failed states, and that a retry resets their count. It also checks that
 * every query and delete is scoped to the session's current user identifier. The controller is
 * built from the directories and session store that the storage module provides, so all of them
 * share one encryptor.
 */
package com.priverio.core.persistence.draftreceipt

import android.content.Context
import com.priverio.core.analytic.AnalyticsTrackerImpl
import com.priverio.core.module.DataStorageModule
import okhttp3.internal.io.FileSystem
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.keystore.AndroidKeyStoreProvider
import java.io.File

/** Draft receipts kept in the local database (ORMLite over the SQLCipher stand-in), per user. */
@RunWith(RobolectricTestRunner::class)
class DraftReceiptsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun draftsAreCreatedUpdatedListedAndDeletedForTheCurrentUserOnly() {
        AndroidKeyStoreProvider.install()
        val storage = DataStorageModule()
        val directories = storage.providesStorageDirectories(context)
        val session = storage.providesSessionStore(context, storage.providesEncryptor(context, directories))
        // The controller scopes drafts by this identifier, and changing it later is how the test
        // acts as a second user.
        session.userIdentifier = "ann"
        val controller: DraftReceiptController = DraftReceiptControllerImp(DraftReceiptManagerImpl(context, session), session,
            FileSystem.SYSTEM, AnalyticsTrackerImpl(context), directories)

        // One draft is made from an okio Buffer of image bytes and the other from a path with a
        // null transaction id and a null type. Ids must be positive and increase in creation
        // order.
        val first = controller.createDraftReceipt(Buffer().writeUtf8("jpeg bytes"), "tx-1", "business")
        val second = controller.createDraftReceipt("/images/second.jpg", null, null)
        assertTrue(first > 0 && second > first)
        // For the draft made from bytes, the controller writes them to a file and stores its path,
        // so the file reads back as the same text. The file is checked again after the server
        // creates the receipt.
        val image = File(controller.getDraftReceipt(first)!!.imagePath!!)
        assertEquals("jpeg bytes", image.readText())
        // Pending drafts come back in creation order, [first, second].
        assertEquals(listOf(first, second), controller.getPendingDraftReceipts()!!.map { it!!.id })
        assertEquals("tx-1", controller.getDraftReceipt(first)!!.externalAccountTransactionId)

        // Created on the server: the draft keeps the receipt id and its image file goes.
        controller.onReceiptCreated(first, "r-1")
        assertEquals("r-1", controller.getDraftReceipt(first)!!.receiptId)
        assertEquals(DraftReceiptState.CREATED, controller.getDraftReceipt(first)!!.state)
        assertFalse(image.exists())

        // Two failures with true raise retries to 2 and put the draft on the error list, and
        // onRetryToCreateReceipt sets the count back to 0.
        controller.onDraftReceiptFailed(second, true)
        controller.onDraftReceiptFailed(second, true)
        assertEquals(2, controller.getDraftReceipt(second)!!.retries)
        assertEquals(listOf(second), controller.getErrorDraftReceipts()!!.map { it!!.id })
        controller.onRetryToCreateReceipt(second)
        assertEquals(0, controller.getDraftReceipt(second)!!.retries)

        // Another user sees none of these drafts and cannot delete them.
        session.userIdentifier = "bob"
        assertNull(controller.getDraftReceipt(first))
        // The return value is the number of rows removed. It is 0 while "bob" is current, because
        // the row belongs to "ann", and 1 once "ann" is current again.
        assertEquals(0, controller.deleteDraftReceipt(second))
        session.userIdentifier = "ann"
        assertEquals(1, controller.deleteDraftReceipt(second))
        // The pending list is empty after the delete, so the first draft, now CREATED, no longer
        // counts as pending.
        assertEquals(emptyList<Long>(), controller.getPendingDraftReceipts()!!.map { it!!.id })
    }
}
