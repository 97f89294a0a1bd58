/*
 * Constructs core services with concrete implementations. It builds an analytics tracker and a
 * draft receipt manager from the app Context, a background detector with no inputs, and a draft
 * receipt controller from the manager, session store, tracker, a FileSystem and storage
 * directories. The SensibillCore object is built from context, tracker, session store, data
 * initializer, SBOkHttp, user data provider, Encryptor and receipt cache. Each method creates a
 * new object per call and is marked @CoreScope; the tracker built by one method is an input to the
 * controller and core methods.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.SensibillCore;
import com.priverio.core.SensibillCoreImpl;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.analytic.AnalyticsTrackerImpl;
import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptControllerImp;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManagerImpl;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.core.utility.BackgroundDetectorImpl;
import com.priverio.encryptor.Encryptor;

import okhttp3.internal.io.FileSystem;

public class CoreModule {

    @CoreScope
    public AnalyticsTracker providesAnalyticsTracker(@CoreScope Context context) {
        return new AnalyticsTrackerImpl(context);
    }

    @CoreScope
    public BackgroundDetector providesBackgroundDetector() {
        return new BackgroundDetectorImpl();
    }

    /**
     * The parameter named draftClock is an okhttp3 FileSystem. DraftReceiptControllerImp takes it
     * third and the analytics tracker fourth, the reverse of this method's order, so keep that
     * mapping when changing either signature.
     */
    @CoreScope
    public DraftReceiptController providesDraftController(DraftReceiptManager draftReceiptManager, SessionStore sessionStore,
                                                          AnalyticsTracker analyticsTracker,
                                                          FileSystem draftClock,
                                                          StorageDirectories mStorageDirectories) {
        return new DraftReceiptControllerImp(draftReceiptManager, sessionStore, draftClock, analyticsTracker, mStorageDirectories);
    }

    @CoreScope
    public DraftReceiptManager providesDraftReceiptManager(@CoreScope Context context, SessionStore sessionStore) {
        return new DraftReceiptManagerImpl(context, sessionStore);
    }

    /**
     * Arguments go to SensibillCoreImpl in exactly the order they are declared here, so a
     * signature change on either side needs the same reordering on the other.
     */
    @CoreScope
    public SensibillCore providesSensibillCore(@CoreScope Context context, AnalyticsTracker analyticsTracker,
                                               SessionStore sessionStore, DataInitializer dataInitializer,
                                               SBOkHttp sbOkHttp,
                                               UserDataProvider userDataProvider,
                                               Encryptor encryptor,
                                               PersistentReceiptCache persistentReceiptCache) {

        return new SensibillCoreImpl(context, analyticsTracker, sessionStore, dataInitializer,
                sbOkHttp, userDataProvider, encryptor, persistentReceiptCache);
    }
}
