/*
 * Declares the object graph of the core library. Each no-argument method hands out one dependency:
 * context, environment, token and HTTP setup, the receipt repository, storage and draft handling,
 * network state, barcode support, and the data providers. The void methods fill the injected
 * members of objects built outside the graph, namely the repository implementation and the two
 * background workers.
 */
package com.priverio.core;

import android.content.Context;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.NotificationDataProvider;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.network.ReceiptRepositoryImpl;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.notifications.ReminderNotificationWorker;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.receipt.upload.ReceiptUploadWorker;
import com.priverio.core.tokenmanager.TokenManager;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.core.utility.BarcodeCache;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.rest.network.SBEnvironment;

import okhttp3.internal.io.FileSystem;

@CoreScope
public interface CoreComponent {

    SensibillCore sensibillCore();

    Context context();

    SBEnvironment environment();

    TokenManager tokenManager();

    SBOkHttp okHttp();

    ReceiptRepository receiptRepository();

    AnalyticsTracker analyticsTracker();

    /**
     * FileSystem here is OkHttp's internal file abstraction, not java.nio's, so callers get
     * OkHttp's file operations.
     */
    FileSystem fileSystem();

    StorageDirectories storageDirectories();

    DraftReceiptController draftReceiptController();

    DraftReceiptManager draftReceiptManager();

    PersistentReceiptCache persistentReceiptCache();

    ImageRetriever imageRetriever();

    SessionStore sessionStore();

    BackgroundDetector backgroundDetector();

    NetworkPolicy networkPolicy();

    NetworkReachability networkReachability();

    NetworkPresenter networkPresenter();

    BarcodeExtension barcodeExtension();

    BarcodeCache barcodeCache();

    EmailDataProvider emailDataProvider();

    ExportsDataProvider exportsDataProvider();

    FolderDataProvider folderDataProvider();

    NotificationDataProvider notificationDataProvider();

    ReceiptDataProvider receiptDataProvider();

    UserDataProvider userDataProvider();

    ReminderDataProvider remainderDataProvider();

    LookupsDataProvider lookupsDataProvider();

    /**
     * Takes the concrete ReceiptRepositoryImpl rather than the ReceiptRepository interface handed
     * out above, so the members filled are those declared on the implementation class.
     */
    void injectRepository(ReceiptRepositoryImpl repository);

    /**
     * The two injectService overloads are chosen at compile time by the argument's static type,
     * one for ReceiptUploadWorker and one for ReminderNotificationWorker.
     */
    void injectService(ReceiptUploadWorker service);

    void injectService(ReminderNotificationWorker service);
}
