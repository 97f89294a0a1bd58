/*
 * Drives the SDK through SensibillSDK's static calls against a local receipts server, as a host
 * app would. setUp starts the server, points the SDK at it with a system property and gives
 * WorkManager a fresh single-thread executor. Each test initialises with a token provider and
 * starts user ann, then reaches the providers through CoreDaggerWrapper's component. The SDK
 * answers on the main thread, so every wait goes through answer, which idles the main looper until
 * a future completes. fetch turns a data-provider callback into the object or the error code, and
 * waitUntil polls a condition on its own thread inside the same loop.
 */
package com.priverio.core

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.priverio.oauthclient.OAuthSettings
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.sensibillauth.SensibillAuth
import com.priverio.sensibillauth.SensibillAuthBuilder
import com.priverio.tokenprovider.TokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.priverio.core.analytic.Transaction
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.ReceiptRepositoryImpl
import com.priverio.core.network.RequestState
import com.priverio.core.persistence.draftreceipt.DraftReceiptState
import com.priverio.core.receipt.upload.ReceiptUploadWorker
import com.priverio.rest.SBError
import com.priverio.rest.helper.SearchFilter
import com.priverio.rest.model.SBFolder
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.SBReceiptExport
import com.priverio.rest.model.SBReceiptList
import com.priverio.rest.model.reminder.Reminder
import com.priverio.rest.model.reminder.ReminderBody
import android.app.Notification
import android.app.NotificationManager
import com.priverio.core.data.SimpleDataProviderCallback
import com.priverio.core.data.model.EmailAvailablePojo
import com.priverio.rest.model.ReceiptCategory
import com.priverio.rest.model.SBCurrency
import com.priverio.rest.model.SBHome
import com.priverio.rest.model.SBLocale
import com.priverio.rest.model.SBUser
import androidx.work.OneTimeWorkRequest
import com.priverio.core.notifications.ReminderNotificationWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.priverio.core.data.model.NotificationAlertItem
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import receiptsserver.ReceiptsServer
import standin.keystore.AndroidKeyStoreProvider
import java.io.File
import java.time.LocalDate
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The SDK as a host app drives it: initialise, start a user's session, release, restore; the user's data once started. */
@RunWith(RobolectricTestRunner::class)
class SensibillSdkTest {
    private val server = ReceiptsServer(0)
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        server.addClient("key", "secret")
        server.addUser("ann", "Good-pass1", false, "ann@example.com")
        server.start()
        System.setProperty("receipts.base_url", server.baseUrl())
        // Clears the WorkManager instance an earlier test left, so initialize does not reject a
        // second initialisation; the single-thread executor runs workers one at a time off the
        // main thread.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName())
            .setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("receipts.base_url")
    }

    /** The host's token provider: it signs the user in through the sign-in SDK. */
    private fun hostTokenProvider() = object : TokenProvider {
        val auth: SensibillAuth = SensibillAuthBuilder(context, DefaultEnvironment.SANDBOX,
            OAuthSettings("key", "secret", "username", "http://localhost/redirect")).certificatePinning(false).build()

        override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener) {
            // Sign-in runs off the calling thread with a 20 second limit; a missing session is
            // reported to the listener as a failure.
            val (session, _) = CompletableFuture.supplyAsync {
                runBlocking { SensibillAuth.SessionListener.await { auth.signIn(userIdentifier, "Good-pass1", it, CoroutineScope(Dispatchers.Unconfined)) } }
            }.get(20, TimeUnit.SECONDS)
            session?.let { listener.onTokenProvided(it.accessToken) } ?: listener.onFailed("sign-in failed")
        }
    }

    /** Waits for the SDK's answer, which comes on the main thread. */
    private fun <T> answer(call: (CompletableFuture<T>) -> Unit): T {
        val future = CompletableFuture<T>()
        call(future)
        val end = System.currentTimeMillis() + 30_000
        // Idles the main looper every 10 ms for up to 30 seconds so the callbacks the SDK posts
        // there run; get then throws TimeoutException if the future is still open one second
        // later.
        while (!future.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return future.get(1, TimeUnit.SECONDS)
    }

    private fun waitUntil(condition: () -> Boolean) =
        assertTrue(answer { done -> Thread { while (!condition()) Thread.sleep(20); done.complete(true) }.start() })

    /** A data provider's answer: the object, or the error's code. */
    private fun <T> fetch(call: (DataProviderCallback<T>) -> Unit): Any? = answer { done ->
        call(object : DataProviderCallback<T> {
            override fun onRetrieved(retrievedObject: T) { done.complete(retrievedObject) }
            // A failure completes the future with the error code, so tests compare against a Long
            // code instead of catching.
            override fun onFailed(sbError: SBError) { done.complete(sbError.code) }
        })
    }

    private fun initialize(provider: TokenProvider) = answer<Boolean> { done ->
        SensibillSDK.initialize(InitializationBuilder(context, DefaultEnvironment.SANDBOX).authTokenProvider(provider)
            .certificatePinning(false).build(), object : SDKInitializeListener {
            override fun onInitialized() { done.complete(true) }
            override fun onInitializationFailed() { done.complete(false) }
        })
    }

    private fun start(userId: String) = answer<String> { done ->
        SensibillSDK.start(userId, object : SDKStartup {
            override fun onSDKStarted() { done.complete("started") }
            // The LoginError is kept in the text, so a failed start shows which error it was.
            override fun onSDKFailed(error: LoginError?, errorMessage: String?) { done.complete("failed: $error") }
        })
    }

    @Test
    fun hostInitialisesStartsReleasesAndRestoresTheSdk() {
        val states = mutableListOf<CoreState?>()
        val errors = mutableListOf<SDKErrorEvent.SDKError>()
        assertTrue(initialize(hostTokenProvider()))
        assertEquals(CoreState.INITIALIZED, SensibillSDK.state)
        // Observers are added after initialisation, so INITIALIZED is not among the recorded
        // states.
        SensibillSDK.addSDKLifecycleObserver(object : SDKLifecycleObserver { override fun notify(state: CoreState?) { states += state } })
        SensibillSDK.addSDKErrorObserver(object : SDKErrorObserver { override fun notify(event: SDKErrorEvent) { errors += event.error } })

        assertEquals("started", start("ann"))
        assertEquals(CoreState.STARTED, SensibillSDK.state)
        assertEquals("ann", SensibillSDK.userIdentifier)
        assertEquals("ann", SensibillSDK.session!!.userIdentifier)
        // The store holds the client id registered on the server and a non-empty token from the
        // sign-in.
        val store = CoreDaggerWrapper.getComponent().sessionStore()
        assertEquals("key", store.clientInformation!!.clientID)
        assertTrue(store.accessToken!!.isNotEmpty())

        // This observer is added before release, so release's notification completes the wait; the
        // first observer records STOPPED as well.
        answer<CoreState?> { done ->
            SensibillSDK.addSDKLifecycleObserver(object : SDKLifecycleObserver { override fun notify(state: CoreState?) { done.complete(state) } })
            SensibillSDK.release()
        }
        assertEquals(CoreState.STOPPED, SensibillSDK.state)
        assertNull(SensibillSDK.userIdentifier)
        assertEquals(listOf(CoreState.STARTED, CoreState.STOPPED), states)

        // After the process was killed: restore starts the last user's session with the token kept at start.
        assertTrue(answer { done ->
            SensibillSDK.restore(context, object : SDKRestoreListener {
                override fun onRestored() { done.complete(true) }
                override fun onRestoreFailed() { done.complete(false) }
            })
        })
        // State and user are back to what they were before release.
        assertEquals(CoreState.STARTED, SensibillSDK.state)
        assertEquals("ann", SensibillSDK.userIdentifier)

        // A host whose token provider fails: the start fails and error observers hear of it.
        val failing = object : TokenProvider {
            override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener) =
                listener.onFailed("no token")
        }
        // Initialising again, now with a provider that always fails.
        assertTrue(initialize(failing))
        SensibillSDK.addSDKErrorObserver(object : SDKErrorObserver { override fun notify(event: SDKErrorEvent) { errors += event.error } })
        assertEquals("failed: INVALID_SESSION_TOKEN", start("ann"))
        // errors holds a single entry, although two observers append to it.
        assertEquals(listOf(SDKErrorEvent.SDKError.FAILED_TO_REFRESH), errors)
    }

    @Test
    fun startedSdkUploadsDraftReceiptsAndServesTheUsersData() {
        assertTrue(initialize(hostTokenProvider()))
        assertEquals("started", start("ann"))
        val component = CoreDaggerWrapper.getComponent()
        val transactions = CopyOnWriteArrayList<Transaction>()
        SensibillSDK.addTransactionDataObserver(object : TransactionDataObserver { override fun notify(transaction: Transaction) { transactions += transaction } })

        // Upload in the background: the image goes up, the status is polled, the draft's metadata is sent.
        val work = WorkManager.getInstance(context)
        // Any upload work already tagged must finish first, so the drafts below are the only
        // uploads counted and polled.
        waitUntil { work.getWorkInfosByTag(ReceiptUploadWorker.RECEIPT_UPLOAD_WORK_TAG).get().all { it.state.isFinished } }
        val drafts = component.draftReceiptController()
        // 4096 bytes cycling through 0 to 255, so this draft has an image file while the second
        // draft's path has none.
        val image = File(context.filesDir, "receipt.jpg").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val draft = drafts.createDraftReceipt(image.path, "acct-7", "business")
        val noImage = drafts.createDraftReceipt(File(context.filesDir, "gone.jpg").path, null, null)
        // The user's alerts count the drafts not yet uploaded.
        val alerts = fetch<List<NotificationAlertItem>> { component.notificationDataProvider().getNotificationAlertItems(it) } as List<*>
        // Neither draft is uploaded yet, giving one PENDING_RECEIPTS alert with count 2.
        assertEquals(listOf("PENDING_RECEIPTS 2"), alerts.map { (it as NotificationAlertItem).run { "$type $count" } })
        ReceiptUploadWorker.startDirectDraftReceiptUpload(context, draft)
        ReceiptUploadWorker.startDirectDraftReceiptUpload(context, noImage)
        // Both uploads start directly; the draft with an image ends COMPLETED with a receipt id,
        // and the one without ends ERROR.
        waitUntil { drafts.getDraftReceipt(draft)?.state == DraftReceiptState.COMPLETED && drafts.getDraftReceipt(noImage)?.state == DraftReceiptState.ERROR }
        val receiptId = drafts.getDraftReceipt(draft)!!.receiptId!!
        assertEquals(listOf(Transaction.Status.UPLOADING, Transaction.Status.PROCESSING, Transaction.Status.COMPLETED),
            transactions.filter { it.localId == "$draft" }.map { it.status })
        assertEquals(Transaction.Error.UPLOAD_CANCELLED_NO_IMAGE, transactions.last { it.localId == "$noImage" }.error)

        // The user's receipts: list, detail with the metadata sent, merchants, delete.
        val receipts = component.receiptDataProvider()
        // The list holds only the uploaded receipt, and its detail carries the expense type
        // business given to the draft.
        assertEquals(listOf(receiptId), (fetch<SBReceiptList> { receipts.getReceiptList(SearchFilter.Builder().build(), it) } as SBReceiptList).receipts.map { it.id })
        assertEquals("business", (fetch<SBReceiptDetailResponse> { receipts.getReceipt(receiptId, it) } as SBReceiptDetailResponse).receipt.sharedMetaData.expenseType)
        // The merchant query sto matches Store 1.
        assertEquals(listOf("Store 1"), fetch<List<String>> { receipts.getMerchantList("sto", it) })
        // The receipt repository's cached detail: fetched once, then answered from the cache.
        val repository = ReceiptRepositoryImpl.getInstance()
        val fetched = repository.getReceiptDetailResponse(receiptId)
        // The first call fetches from the server, and its result is observed until a non-null
        // detail arrives.
        assertEquals(receiptId, answer<SBReceiptDetailResponse> { done -> fetched.result.observeForever { it?.let(done::complete) } }.receipt.id)
        val cached = repository.getReceiptDetailResponse(receiptId)
        // Only a RequestState.Result completes the wait, so other states posted first are skipped.
        assertEquals(RequestState.SUCCESS, answer<RequestState> { done -> cached.requestState.observeForever { if (it is RequestState.Result) done.complete(it) } })
        assertEquals(receiptId, answer<SBReceiptDetailResponse> { done -> cached.result.observeForever { it?.let(done::complete) } }.receipt.id)

        // An export of the receipt, downloaded as a CSV file.
        val exports = component.exportsDataProvider()
        val export = fetch<SBReceiptExport> { exports.exportReceipts(true, false, false, "Mine", listOf(receiptId), it) } as SBReceiptExport
        val downloaded = fetch<SBReceiptExport> { exports.downloadExportFile(export, it) } as SBReceiptExport
        // The downloaded file holds a header line and one row with the receipt's id, merchant and
        // expense type.
        assertEquals("id,merchant,expenseType\n$receiptId,Store 1,business\n", exports.getExportFilePath(downloaded.fileName, export.id).readText())
        // A download whose file can't be written (a folder in its place) fails instead of never answering.
        exports.getExportFilePath(downloaded.fileName, export.id).run { delete(); mkdir() }
        assertEquals(9001L, fetch<SBReceiptExport> { exports.downloadExportFile(export, it) })
        // Delete answers with a null object; afterwards the same receipt is answered with an error
        // code.
        assertNull(fetch<Void> { receipts.deleteReceipt(receiptId, it) })
        assertEquals(9005L, fetch<SBReceiptDetailResponse> { receipts.getReceipt(receiptId, it) })

        // Folders: a name already taken gives the existing folder.
        val folders = component.folderDataProvider()
        val taxes = fetch<SBFolder> { folders.createAndGetFolder(SBFolder("Taxes", "red"), it) } as SBFolder
        // The lower-case name with another colour gives the existing folder's id, so name matching
        // ignores case.
        assertEquals(taxes.id, (fetch<SBFolder> { folders.createAndGetFolder(SBFolder("taxes", "blue"), it) } as SBFolder).id)

        // Reminders: one ahead is scheduled as a notification, one in the past is refused.
        val reminders = component.remainderDataProvider()
        val reminder = fetch<Reminder> { reminders.createReminder(context, ReminderBody("r-9", LocalDate.now().plusDays(3).toString(), "Return the shoes"), it) } as Reminder
        // The reminder three days ahead has one unique work named by its id.
        assertEquals(1, work.getWorkInfosForUniqueWork(reminder.id).get().size)
        // A date in the past answers with an error code instead of a reminder.
        assertEquals(9007L, fetch<Reminder> { reminders.createReminder(context, ReminderBody("r-9", "2020-01-01", "Too late"), it) })
    }

    @Test
    fun startedSdkServesTheClientsLookups() {
        assertTrue(initialize(hostTokenProvider()))
        assertEquals("started", start("ann"))
        val lookups = CoreDaggerWrapper.getComponent().lookupsDataProvider()
        // Kept as a lambda, so the same lookup can be repeated after the server stops.
        val categories = { fetch<List<ReceiptCategory>> { lookups.getCategories(it) } as List<*> }
        assertEquals(listOf("food_dining", "travel", "office_supplies", "entertainment"), categories().map { (it as ReceiptCategory).code })
        assertEquals(listOf("CAD", "USD"), (fetch<List<SBCurrency>> { lookups.getCurrencies(it) } as List<*>).map { (it as SBCurrency).code })
        assertEquals(listOf("en-CA", "fr-CA", "en-US"), (fetch<List<SBLocale>> { lookups.getSupportedLocales(it) } as List<*>).map { (it as SBLocale).code })
        val url = server.baseUrl()
        // Home information holds the server's base URL, kept in url for the check after the stop.
        assertEquals(url, (fetch<SBHome> { lookups.getHomeInformation(it) } as SBHome).base_url)

        // The server unreachable: categories and home come from the stored copies, locales (never read back) fail.
        server.stop()
        // Still 4 categories, answered while the server is down.
        assertEquals(4, categories().size)
        assertEquals(url, (fetch<SBHome> { lookups.getHomeInformation(it) } as SBHome).base_url)
        assertEquals(9001L, fetch<List<SBLocale>> { lookups.getSupportedLocales(it) })
    }

    @Test
    fun startedSdkServesTheUsersTagsTipsCountsAndReceiptEmail() {
        server.addUser("bob", "Good-pass1", false, "bob@example.com")
        assertTrue(initialize(hostTokenProvider()))
        assertEquals("started", start("ann"))
        val component = CoreDaggerWrapper.getComponent()
        val users = component.userDataProvider()
        // Tags: those on the user's receipts; with none the provider fails.
        assertEquals(9003L, fetch<List<String>> { users.getTags(it) })
        server.addReceipt("ann", "2024-05-01", 12.5, "CAD", "Cafe", "work", "lunch")
        server.addReceipt("ann", "2024-05-02", 3.0, "CAD", "Cafe", "work")
        // Tags from both receipts, each listed once: work is on both but appears a single time,
        // after lunch.
        assertEquals(listOf("lunch", "work"), fetch<List<String>> { users.getTags(it) })
        // Tips: the first one for what the user has not done yet (ann has receipts, no folder).
        assertEquals("Sort your receipts into folders.", fetch<String> { users.getTips(it) })
        // Counts: a reminder due today is triggered (too late to be scheduled as a notification).
        assertEquals(9007L, fetch<Reminder> { component.remainderDataProvider().createReminder(context, ReminderBody("r-1", LocalDate.now().toString(), "Return"), it) })
        // The count is read synchronously with execute and includes the reminder due today.
        assertEquals(1, users.triggeredReminderCount.execute().responseObject.triggeredReminders!!.reminders)

        // Receipt e-mail: another user's address is taken and refused; a free one is kept.
        val available = { email: String -> (fetch<EmailAvailablePojo> { users.checkEmailAvailability(email, it) } as EmailAvailablePojo).isAvailable }
        // updateEmailReceipt answers without an object, so its success is mapped to the text
        // updated.
        val update = { email: String -> answer<Any?> { done -> users.updateEmailReceipt(email, object : SimpleDataProviderCallback {
            override fun onRetrieved() { done.complete("updated") }
            override fun onFailed(sbError: SBError) { done.complete(sbError.code) }
        }) } }
        // bob's address is taken, so updating to it fails with a code.
        assertEquals(false, available("bob@example.com"))
        assertEquals(9005L, update("bob@example.com"))
        assertEquals(true, available("ann.receipts@example.com"))
        assertEquals("updated", update("ann.receipts@example.com"))
        // The new address shows both on the server's user and in the session store.
        assertEquals("ann.receipts@example.com", (fetch<SBUser> { users.getCurrentUser(it) } as SBUser).receiptAccountEmail)
        assertEquals("ann.receipts@example.com", component.sessionStore().receiptEmail)
    }

    @Test
    fun reminderNotificationIsPostedOnItsDay() {
        assertTrue(initialize(hostTokenProvider()))
        assertEquals("started", start("ann"))
        // Due tomorrow, so it is scheduled and nothing is posted yet.
        val reminder = ReminderBody("r-1", LocalDate.now().plusDays(1).toString(), "Return the shoes")
        val id = (fetch<Reminder> { CoreDaggerWrapper.getComponent().remainderDataProvider().createReminder(context, reminder, it) } as Reminder).id
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        assertTrue(notifications.allNotifications.isEmpty())

        // Its day comes: WorkManager's clock is not Robolectric's, so the scheduled work's input is enqueued without its delay.
        val work = WorkManager.getInstance(context)
        val scheduled = work.getWorkInfosForUniqueWork(id).get().single().id.toString()
        // The work spec is read from WorkManager's database on a pool thread, since Room refuses
        // main-thread queries by default; its input data is what the worker gets.
        val input = CompletableFuture.supplyAsync { WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(scheduled)!!.input }.get()
        // A plain one-time request with the same input runs the reminder worker at once.
        work.enqueue(OneTimeWorkRequest.Builder(ReminderNotificationWorker::class.java).setInputData(input).build())
        waitUntil { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("Return the shoes", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification carries the reminder's text on the channel named Receipt reminders.
        assertEquals("Receipt reminders", manager.getNotificationChannel(posted.channelId).name)
    }
}
