/*
 * Builds each data provider by calling its Impl constructor with the APIs, stores and helpers it
 * depends on, every method marked @CoreScope. Each method returns the interface type, so callers
 * see only the interfaces. The notification provider takes the user and e-mail providers as
 * parameters, so building it needs two providers this module makes.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.data.provider.EmailDataProviderImpl;
import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.data.provider.ExportsDataProviderImpl;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.FolderDataProviderImpl;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.LookupsDataProviderImpl;
import com.priverio.core.data.provider.NotificationDataProvider;
import com.priverio.core.data.provider.NotificationDataProviderImpl;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.ReceiptDataProviderImpl;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.data.provider.ReminderDataProviderImpl;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.data.provider.UserDataProviderImpl;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.EmailsApi;
import com.priverio.rest.api.ExportsApi;
import com.priverio.rest.api.FoldersApi;
import com.priverio.rest.api.LongPollingApi;
import com.priverio.rest.api.LookupsApi;
import com.priverio.rest.api.ReceiptsApi;
import com.priverio.rest.api.RemindersApi;
import com.priverio.rest.api.UsersApi;

import okhttp3.internal.io.FileSystem;

/**
 * Provides the data providers, each over the APIs and stores it needs.
 */
public class ProvidersModule {

    @CoreScope
    public FolderDataProvider provideFolderDataProvider(Context context, FoldersApi foldersApi, SessionStore sessionStore) {
        // The folder provider is the only one here that receives the Context, besides its API and
        // the session store.
        return new FolderDataProviderImpl(context, foldersApi, sessionStore);
    }

    /**
     * Takes the session store along with its API, as the folder, reminder, notification and user
     * providers do.
     */
    @CoreScope
    public LookupsDataProvider provideLookupsDataProvider(LookupsApi lookupsApi, SessionStore sessionStore) {
        return new LookupsDataProviderImpl(lookupsApi, sessionStore);
    }

    @CoreScope
    public ReceiptDataProvider provideReceiptDataProvider(ReceiptsApi receiptsApi, LongPollingApi longPollingApi, StorageDirectories storageDirectories, FileSystem fileSystem, PersistentReceiptCache persistentReceiptCache, NetworkPolicy networkPolicy, AnalyticsTracker analyticsTracker) {
        // The receipt provider takes the most dependencies: the receipts and long-polling APIs,
        // storage directories, file system, persistent receipt cache, network policy and analytics
        // tracker.
        return new ReceiptDataProviderImpl(receiptsApi, longPollingApi, storageDirectories, fileSystem, persistentReceiptCache, networkPolicy, analyticsTracker);
    }

    @CoreScope
    public ExportsDataProvider provideExportsProvider(ExportsApi exportsApi, StorageDirectories storageDirectories) {
        // The exports provider shares StorageDirectories with the receipt provider.
        return new ExportsDataProviderImpl(exportsApi, storageDirectories);
    }

    @CoreScope
    public EmailDataProvider providesEmailDataProvider(EmailsApi emailsApi, LongPollingApi longPollingApi) {
        // The e-mail provider's getters block on execute(), so whatever uses it must call them off
        // the main thread.
        return new EmailDataProviderImpl(emailsApi, longPollingApi);
    }

    @CoreScope
    public ReminderDataProvider provideReminderDataProvider(RemindersApi remindersApi, SessionStore sessionStore) {
        return new ReminderDataProviderImpl(remindersApi, sessionStore);
    }

    @CoreScope
    public NotificationDataProvider provideNotificationDataProvider(UserDataProvider userDataProvider, EmailDataProvider emailDataProvider, DraftReceiptController draftReceiptController, SessionStore sessionStore) {
        // Building this needs the user and e-mail providers from this module, as well as the draft
        // controller and session store.
        return new NotificationDataProviderImpl(userDataProvider, emailDataProvider, draftReceiptController, sessionStore);
    }

    @CoreScope
    public UserDataProvider providesUserDataProvider(UsersApi usersApi, SessionStore sessionStore, AnalyticsTracker analyticsTracker) {
        // The user provider and the receipt provider are the two that get the analytics tracker.
        return new UserDataProviderImpl(usersApi, sessionStore, analyticsTracker);
    }
}
