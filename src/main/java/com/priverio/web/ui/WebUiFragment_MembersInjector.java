/*
 * Fills the five injected fields of WebUiFragment from Dagger Providers: session store,
 * environment, download service, draft receipt controller and receipt data provider. The
 * constructor and create store one Provider per field. injectMembers then reads each Provider once
 * and passes the value to the matching static setter. Those setters write the fragment's fields
 * directly and can also be called on their own.
 */
package com.priverio.web.ui;

import dagger.MembersInjector;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.web.download.DownloadService;

import javax.inject.Provider;

public final class WebUiFragment_MembersInjector implements MembersInjector<WebUiFragment> {
    private final Provider<DownloadService> downloadServiceProvider;
    private final Provider<DraftReceiptController> draftReceiptControllerProvider;
    private final Provider<ReceiptDataProvider> receiptDataProvider;
    private final Provider<SBEnvironment> sbEnvironmentProvider;
    private final Provider<SessionStore> sessionStoreProvider;

    /**
     * The parameter order (session, environment, download, draft, receipt) differs from the field
     * declaration order; callers must follow the parameter order.
     */
    public WebUiFragment_MembersInjector(Provider<SessionStore> provider, Provider<SBEnvironment> provider2, Provider<DownloadService> provider3, Provider<DraftReceiptController> provider4, Provider<ReceiptDataProvider> provider5) {
        this.sessionStoreProvider = provider;
        this.sbEnvironmentProvider = provider2;
        this.downloadServiceProvider = provider3;
        this.draftReceiptControllerProvider = provider4;
        this.receiptDataProvider = provider5;
    }

    /**
     * Static factory returning the same injector as the constructor.
     */
    public static MembersInjector<WebUiFragment> create(Provider<SessionStore> provider, Provider<SBEnvironment> provider2, Provider<DownloadService> provider3, Provider<DraftReceiptController> provider4, Provider<ReceiptDataProvider> provider5) {
        return new WebUiFragment_MembersInjector(provider, provider2, provider3, provider4, provider5);
    }

    @Override // bg.MembersInjector
    public void injectMembers(WebUiFragment webUiFragment) {
        injectSessionStore(webUiFragment, this.sessionStoreProvider.get());
        injectSbEnvironment(webUiFragment, this.sbEnvironmentProvider.get());
        injectDownloadService(webUiFragment, this.downloadServiceProvider.get());
        injectDraftReceiptController(webUiFragment, this.draftReceiptControllerProvider.get());
        injectReceiptDataProvider(webUiFragment, this.receiptDataProvider.get());
    }

    /**
     * Direct field writes: each static setter requires the target field to be reachable from this
     * package.
     */
    public static void injectSessionStore(WebUiFragment webUiFragment, SessionStore sessionStore) {
        webUiFragment.sessionStore = sessionStore;
    }

    public static void injectSbEnvironment(WebUiFragment webUiFragment, SBEnvironment sBEnvironment) {
        webUiFragment.sbEnvironment = sBEnvironment;
    }

    public static void injectDownloadService(WebUiFragment webUiFragment, DownloadService downloadService) {
        webUiFragment.downloadService = downloadService;
    }

    public static void injectDraftReceiptController(WebUiFragment webUiFragment, DraftReceiptController draftReceiptController) {
        webUiFragment.draftReceiptController = draftReceiptController;
    }

    /**
     * Stores the injected ReceiptDataProvider instance in the fragment's receiptDataProvider
     * field, not the Provider that produced it.
     */
    public static void injectReceiptDataProvider(WebUiFragment webUiFragment, ReceiptDataProvider receiptDataProvider2) {
        webUiFragment.receiptDataProvider = receiptDataProvider2;
    }
}
