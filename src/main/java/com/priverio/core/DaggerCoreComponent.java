/*
 * Builds and holds the object graph for the core library, turning nine module objects into lazily
 * created, shared instances. Builder.build() fills in defaults for the seven optional modules and
 * requires ContextModule and NetworkModule, then the private constructor calls initialize().
 * initialize() links one Provider per dependency in the order the dependencies need, so that each
 * factory receives providers that are already assigned. The public accessors and the
 * injectService/injectRepository methods only read those Provider fields, so nothing is created
 * until one of them is first called.
 */
package com.priverio.core;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.DataInitializer;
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
import com.priverio.core.module.ApiModule;
import com.priverio.core.module.ApiModule_ProvideEmailsApiFactory;
import com.priverio.core.module.ApiModule_ProvideExportsApiFactory;
import com.priverio.core.module.ApiModule_ProvideFoldersApiFactory;
import com.priverio.core.module.ApiModule_ProvideLongPollingApiFactory;
import com.priverio.core.module.ApiModule_ProvideLookupsApiFactory;
import com.priverio.core.module.ApiModule_ProvideReceiptsApiFactory;
import com.priverio.core.module.ApiModule_ProvideReminderApiFactory;
import com.priverio.core.module.ApiModule_ProvideUsersApiFactory;
import com.priverio.core.module.ContextModule;
import com.priverio.core.module.ContextModule_ProvideContextFactory;
import com.priverio.core.module.CoreModule;
import com.priverio.core.module.CoreModule_ProvidesAnalyticsTrackerFactory;
import com.priverio.core.module.CoreModule_ProvidesBackgroundDetectorFactory;
import com.priverio.core.module.CoreModule_ProvidesDraftControllerFactory;
import com.priverio.core.module.CoreModule_ProvidesDraftReceiptManagerFactory;
import com.priverio.core.module.CoreModule_ProvidesSensibillCoreFactory;
import com.priverio.core.module.DataStorageModule;
import com.priverio.core.module.DataStorageModule_ProvidesEncryptorFactory;
import com.priverio.core.module.DataStorageModule_ProvidesFileSystemFactory;
import com.priverio.core.module.DataStorageModule_ProvidesPersistentReceiptCacheFactory;
import com.priverio.core.module.DataStorageModule_ProvidesSessionStoreFactory;
import com.priverio.core.module.DataStorageModule_ProvidesStorageDirectoriesFactory;
import com.priverio.core.module.DataStorageModule_ProvidesTimeToFolderLifeFactory;
import com.priverio.core.module.ExtensionModule;
import com.priverio.core.module.ExtensionModule_ProvidesBarCodeExtensionFactory;
import com.priverio.core.module.ExtensionModule_ProvidesBarcodeCacheFactory;
import com.priverio.core.module.NetworkModule;
import com.priverio.core.module.NetworkModule_IsCertificatePinningEnabledFactory;
import com.priverio.core.module.NetworkModule_ProvideDataInitializerFactory;
import com.priverio.core.module.NetworkModule_ProvideInterceptorsFactory;
import com.priverio.core.module.NetworkModule_ProvideNetworkPolicyFactory;
import com.priverio.core.module.NetworkModule_ProvideNetworkPresenterFactory;
import com.priverio.core.module.NetworkModule_ProvideRetrofitFactory;
import com.priverio.core.module.NetworkModule_ProvideTokenManagerFactory;
import com.priverio.core.module.NetworkModule_ProvidesEnvironmentFactory;
import com.priverio.core.module.NetworkModule_ProvidesImageRetrieverFactory;
import com.priverio.core.module.NetworkModule_ProvidesNetworkReachabilityFactory;
import com.priverio.core.module.NetworkModule_ProvidesRetrofitBuilderFactory;
import com.priverio.core.module.NetworkModule_ProvidesSBOkHttpFactory;
import com.priverio.core.module.ProvidersModule;
import com.priverio.core.module.ProvidersModule_ProvideExportsProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideFolderDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideLookupsDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideNotificationDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideReceiptDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideReminderDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvidesEmailDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvidesUserDataProviderFactory;
import com.priverio.core.module.RepositoryModule;
import com.priverio.core.module.RepositoryModule_ProvideReceiptRepositoryFactory;
import com.priverio.core.module.SBPicasso;
import com.priverio.core.module.SBPicasso_ProvidesPrivatePicassoFactory;
import com.priverio.core.module.SBPicasso_ProvidesPublicPicassoFactory;
import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.network.ReceiptRepositoryImpl;
import com.priverio.core.network.ReceiptRepositoryImpl_MembersInjector;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.notifications.ReminderNotificationWorker;
import com.priverio.core.notifications.ReminderNotificationWorker_MembersInjector;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.TimeToFolderLife;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.receipt.upload.ReceiptUploadWorker;
import com.priverio.core.receipt.upload.ReceiptUploadWorker_MembersInjector;
import com.priverio.core.tokenmanager.TokenManager;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.core.utility.BarcodeCache;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.encryptor.Encryptor;
import com.priverio.rest.api.EmailsApi;
import com.priverio.rest.api.ExportsApi;
import com.priverio.rest.api.FoldersApi;
import com.priverio.rest.api.LongPollingApi;
import com.priverio.rest.api.LookupsApi;
import com.priverio.rest.api.ReceiptsApi;
import com.priverio.rest.api.RemindersApi;
import com.priverio.rest.api.UsersApi;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

import retrofit2.Retrofit;

/**
 * Dagger implementation of {@link CoreComponent}.
 * See {@link CoreComponent} for the list of available dependencies.
 */
public final class DaggerCoreComponent implements CoreComponent {
    /**
     * Each field holds the Provider for one type in the graph. A field is written once in
     * initialize() and then passed to later factories and read by the accessors. Most are wrapped
     * in DoubleCheck, so they build their instance on the first get() and return that same object
     * for the life of this component.
     */
    private Provider<ReceiptDataProvider> provideReceiptDataProvider;
    private Provider<Context> provideContextProvider;
    private Provider<FileSystem> providesFileSystemProvider;
    private Provider<NetworkPolicy> provideNetworkPolicyProvider;
    private Provider<EmailsApi> provideEmailsApiProvider;
    private Provider<ExportsApi> provideExportsApiProvider;
    private Provider<ExportsDataProvider> provideExportsProvider;
    private Provider<FoldersApi> provideFoldersApiProvider;
    private Provider<FolderDataProvider> provideFolderDataProvider;
    private Provider<LookupsApi> provideLookupsApiProvider;
    private Provider<LookupsDataProvider> provideLookupsDataProvider;
    private Provider<NotificationDataProvider> provideNotificationDataProvider;
    private Provider<InterceptorsProvider> provideInterceptorsProvider;
    private Provider<LongPollingApi> provideLongPollingApiProvider;
    private Provider<ReceiptsApi> provideReceiptsApiProvider;
    private Provider<RemindersApi> provideReminderApiProvider;
    private Provider<ReminderDataProvider> provideReminderDataProvider;
    private Provider<SessionStore> providesSessionStoreProvider;
    private Provider<EmailDataProvider> providesEmailDataProvider;
    private Provider<UsersApi> provideUsersApiProvider;
    private Provider<UserDataProvider> providesUserDataProvider;
    /**
     * Read by the interceptors, OkHttp and Retrofit builder factories, so one SBEnvironment value
     * feeds the whole network stack.
     */
    private Provider<SBEnvironment> providesEnvironmentProvider;
    private Provider<BarcodeExtension> providesBarCodeExtensionProvider;
    private Provider<BarcodeCache> providesBarcodeCacheProvider;
    private Provider<SBOkHttp> providesSBOkHttpProvider;
    private Provider<ImageRetriever> providesImageRetrieverProvider;
    private Provider<NetworkReachability> providesNetworkReachabilityProvider;
    private Provider<BackgroundDetector> providesBackgroundDetectorProvider;
    private Provider<NetworkPresenter> provideNetworkPresenterProvider;
    private Provider<Picasso> providesPublicPicassoProvider;
    private Provider<Picasso> providesPrivatePicassoProvider;
    private Provider<DraftReceiptController> providesDraftControllerProvider;
    private Provider<PersistentReceiptCache> providesPersistentReceiptCacheProvider;
    private Provider<DataInitializer> provideDataInitializerProvider;
    private Provider<SensibillCore> providesSensibillCoreProvider;
    /**
     * Shared by provideRetrofitProvider and provideLongPollingApiProvider; the long polling API is
     * wired from this builder and OkHttp rather than from the shared Retrofit provider.
     */
    private Provider<Retrofit.Builder> providesRetrofitBuilderProvider;
    private Provider<AnalyticsTracker> providesAnalyticsTrackerProvider;
    private Provider<Retrofit> provideRetrofitProvider;
    private Provider<StorageDirectories> providesStorageDirectoriesProvider;
    /**
     * Unlike most providers here, this one is not wrapped in DoubleCheck, so each get() calls the
     * module factory again instead of returning a stored instance.
     */
    private Provider<TimeToFolderLife> providesTimeToFolderLifeProvider;
    private Provider<Encryptor> providesEncryptorProvider;
    private Provider<DraftReceiptManager> providesDraftReceiptManagerProvider;
    /**
     * Not wrapped in DoubleCheck; the interceptors provider receives this raw factory, and
     * tokenManager() bypasses it entirely by calling the module method directly.
     */
    private Provider<TokenManager> provideTokenManagerProvider;
    /**
     * Pinning setting, memoized, passed only to the OkHttp factory.
     */
    private Provider<SSLPinning> isCertificatePinningEnabledProvider;

    /**
     * Holds this same instance and is set in the constructor before initialize() runs.
     */
    private final DaggerCoreComponent coreComponent;
    /**
     * Kept because tokenManager() calls the NetworkModule factory method on it directly each time
     * it is called, outside the provider graph.
     */
    private final NetworkModule networkModule;
    /**
     * Kept because receiptRepository() asks the RepositoryModule for a ReceiptRepository on every
     * call; the component stores none.
     */
    private final RepositoryModule repositoryModule;

    /**
     * Only reachable through Builder.build(). That method has already replaced every missing
     * optional module with a default instance and passed the two required ones to
     * Preconditions.checkBuilderRequirement.
     */
    private DaggerCoreComponent(CoreModule coreModuleParam,
                                ExtensionModule extensionModuleParam,
                                ContextModule contextModuleParam,
                                NetworkModule networkModuleParam,
                                ApiModule apiModuleParam,
                                ProvidersModule providersModuleParam,
                                DataStorageModule dataStorageModuleParam,
                                SBPicasso sbPicassoParam,
                                RepositoryModule repositoryModuleParam) {
        // The module fields are assigned before initialize() so that the object is complete once
        // wiring starts.
        this.coreComponent = this;
        this.networkModule = networkModuleParam;
        this.repositoryModule = repositoryModuleParam;
        // All providers are linked here in the constructor, so every accessor can assume its
        // Provider field is non-null after build() returns.
        initialize(
                coreModuleParam,
                extensionModuleParam,
                contextModuleParam,
                networkModuleParam,
                apiModuleParam,
                providersModuleParam,
                dataStorageModuleParam,
                sbPicassoParam,
                repositoryModuleParam);
    }

    /**
     * Creates a new {@link Builder}.
     */
    public static Builder builder() {
        // Each call returns a fresh Builder with no modules set; a component built from it shares
        // no instances with any other component.
        return new Builder();
    }

    /**
     * Creates the providers for all dependencies of the component.
     */
    private void initialize(CoreModule coreModuleParam,
                            ExtensionModule extensionModuleParam,
                            ContextModule contextModuleParam,
                            NetworkModule networkModuleParam,
                            ApiModule apiModuleParam,
                            ProvidersModule providersModuleParam,
                            DataStorageModule dataStorageModuleParam,
                            SBPicasso sbPicassoParam,
                            RepositoryModule repositoryModuleParam) {
        // The context provider is created inside the argument list and assigned to its field at
        // the same time, because the file system factory needs it and almost every later factory
        // reads provideContextProvider. Factories receive the field's current value, so any
        // provider assigned after its first use would be passed as null.
        this.providesFileSystemProvider = DoubleCheck.provider(DataStorageModule_ProvidesFileSystemFactory
                .create(
                        dataStorageModuleParam,
                        this.provideContextProvider =
                                DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam))));
        // Network policy needs only the context; it is created early because the interceptors,
        // OkHttp and receipt data provider factories take it.
        this.provideNetworkPolicyProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideNetworkPolicyFactory
                                .create(
                                        networkModuleParam, provideContextProvider));
        // Depends on the NetworkModule alone, so it comes before the interceptors and OkHttp
        // factories that read it.
        this.providesEnvironmentProvider =
                DoubleCheck.provider(NetworkModule_ProvidesEnvironmentFactory.create(networkModuleParam));
        // Storage directories come before the encryptor, persistent cache, draft controller and
        // exports provider, which all take this provider.
        this.providesStorageDirectoriesProvider =
                DoubleCheck.provider(
                        DataStorageModule_ProvidesStorageDirectoriesFactory
                                .create(
                                        dataStorageModuleParam, provideContextProvider));
        // The encryptor depends on context and storage directories; it must exist before the
        // session store, which takes it.
        this.providesEncryptorProvider =
                DoubleCheck.provider(
                        DataStorageModule_ProvidesEncryptorFactory
                                .create(
                                        dataStorageModuleParam,
                                        provideContextProvider,
                                        providesStorageDirectoriesProvider));
        // The session store uses the encryptor, and it is passed to about ten later factories,
        // including interceptors, data providers, the barcode cache and SensibillCore.
        this.providesSessionStoreProvider =
                DoubleCheck.provider(
                        DataStorageModule_ProvidesSessionStoreFactory
                                .create(
                                        dataStorageModuleParam,
                                        provideContextProvider,
                                        providesEncryptorProvider));
        // Left without DoubleCheck, so the interceptors factory gets a provider that runs the
        // module method again on each get().
        this.provideTokenManagerProvider =
                NetworkModule_ProvideTokenManagerFactory.create(networkModuleParam);
        // Interceptors combine context, environment, session store, network policy and the token
        // manager; all five providers are assigned above, which is why this line sits here.
        this.provideInterceptorsProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideInterceptorsFactory
                                .create(
                                        networkModuleParam,
                                        provideContextProvider,
                                        providesEnvironmentProvider,
                                        providesSessionStoreProvider,
                                        provideNetworkPolicyProvider,
                                        provideTokenManagerProvider));
        // Created before OkHttp, the only consumer of this value in the graph.
        this.isCertificatePinningEnabledProvider =
                DoubleCheck.provider(NetworkModule_IsCertificatePinningEnabledFactory.create(networkModuleParam));
        // OkHttp is the network hub: it reads file system, policy, interceptors, environment and
        // pinning, and it is then passed to Retrofit, long polling, both Picasso instances and
        // SensibillCore.
        this.providesSBOkHttpProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidesSBOkHttpFactory
                                .create(
                                        networkModuleParam,
                                        providesFileSystemProvider,
                                        provideNetworkPolicyProvider,
                                        provideInterceptorsProvider,
                                        providesEnvironmentProvider,
                                        isCertificatePinningEnabledProvider));
        // The background detector must precede network reachability, which takes it as input.
        this.providesBackgroundDetectorProvider =
                DoubleCheck.provider(CoreModule_ProvidesBackgroundDetectorFactory.create(coreModuleParam));
        // Reachability is built from context and the background detector, and is read by the
        // network presenter.
        this.providesNetworkReachabilityProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidesNetworkReachabilityFactory
                                .create(
                                        networkModuleParam,
                                        provideContextProvider,
                                        providesBackgroundDetectorProvider));
        // The presenter's only dependency is reachability, so on its first get() it builds
        // reachability too, and through it the background detector.
        this.provideNetworkPresenterProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideNetworkPresenterFactory
                                .create(networkModuleParam, providesNetworkReachabilityProvider));
        // The barcode extension is needed by the barcode cache below, so it is assigned first.
        this.providesBarCodeExtensionProvider =
                DoubleCheck.provider(
                        ExtensionModule_ProvidesBarCodeExtensionFactory
                                .create(extensionModuleParam, provideContextProvider));
        // The barcode cache combines context, the barcode extension and the session store; all
        // three providers are assigned above.
        this.providesBarcodeCacheProvider =
                DoubleCheck.provider(
                        ExtensionModule_ProvidesBarcodeCacheFactory
                                .create(
                                        extensionModuleParam,
                                        provideContextProvider,
                                        providesBarCodeExtensionProvider,
                                        providesSessionStoreProvider));
        // The analytics tracker is assigned before the user data, SensibillCore, draft controller
        // and receipt data factories, which all receive it.
        this.providesAnalyticsTrackerProvider =
                DoubleCheck.provider(CoreModule_ProvidesAnalyticsTrackerFactory
                        .create(coreModuleParam, provideContextProvider));
        // Retrofit builder from context and environment; shared by the Retrofit provider and the
        // long polling API.
        this.providesRetrofitBuilderProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidesRetrofitBuilderFactory
                                .create(
                                        networkModuleParam, provideContextProvider, providesEnvironmentProvider));
        // One Retrofit instance, made from the builder plus OkHttp, backs the folders, lookups,
        // users, receipts, exports, emails and reminders APIs.
        this.provideRetrofitProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideRetrofitFactory
                                .create(
                                        networkModuleParam,
                                        provideContextProvider,
                                        providesRetrofitBuilderProvider,
                                        providesSBOkHttpProvider));
        // The folders API must exist before the folder data provider and, through it, the data
        // initializer.
        this.provideFoldersApiProvider =
                DoubleCheck.provider(ApiModule_ProvideFoldersApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // The folder data provider pairs the folders API with the session store and context.
        this.provideFolderDataProvider =
                DoubleCheck.provider(
                        ProvidersModule_ProvideFolderDataProviderFactory
                                .create(
                                        providersModuleParam,
                                        provideContextProvider,
                                        provideFoldersApiProvider,
                                        providesSessionStoreProvider));
        // The lookups API feeds the lookups data provider below.
        this.provideLookupsApiProvider =
                DoubleCheck.provider(ApiModule_ProvideLookupsApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // The lookups data provider needs the lookups API and the session store; the data
        // initializer reads it.
        this.provideLookupsDataProvider =
                DoubleCheck.provider(
                        ProvidersModule_ProvideLookupsDataProviderFactory
                                .create(providersModuleParam, provideLookupsApiProvider, providesSessionStoreProvider));
        // Users API, read only by the user data provider below.
        this.provideUsersApiProvider =
                DoubleCheck.provider(ApiModule_ProvideUsersApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // The user data provider is shared by the data initializer, SensibillCore and the
        // notification data provider, so it is created before all three.
        this.providesUserDataProvider =
                DoubleCheck.provider(
                        ProvidersModule_ProvidesUserDataProviderFactory
                                .create(
                                        providersModuleParam, provideUsersApiProvider, providesSessionStoreProvider,
                                        providesAnalyticsTrackerProvider));
        // The data initializer needs the folder, lookups and user data providers and the session
        // store, which is why it comes after all of them.
        this.provideDataInitializerProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideDataInitializerFactory
                                .create(
                                        networkModuleParam,
                                        provideFolderDataProvider,
                                        provideLookupsDataProvider,
                                        providesUserDataProvider,
                                        providesSessionStoreProvider));
        // Not wrapped in DoubleCheck, matching the field; the persistent cache factory calls it
        // again each time it needs a value.
        this.providesTimeToFolderLifeProvider =
                DataStorageModule_ProvidesTimeToFolderLifeFactory.create(dataStorageModuleParam);
        // The persistent receipt cache needs context, time-to-life, storage directories and file
        // system; SensibillCore, the image retriever and the receipt data provider read it.
        this.providesPersistentReceiptCacheProvider =
                DoubleCheck.provider(
                        DataStorageModule_ProvidesPersistentReceiptCacheFactory
                                .create(
                                        dataStorageModuleParam,
                                        provideContextProvider,
                                        providesTimeToFolderLifeProvider,
                                        providesStorageDirectoriesProvider,
                                        providesFileSystemProvider));
        // SensibillCore pulls in eight providers, so its first get() can create the tracker,
        // session store, data initializer, OkHttp, user provider, encryptor and cache, along with
        // their own inputs.
        this.providesSensibillCoreProvider =
                DoubleCheck.provider(
                        CoreModule_ProvidesSensibillCoreFactory
                                .create(
                                        coreModuleParam,
                                        provideContextProvider,
                                        providesAnalyticsTrackerProvider,
                                        providesSessionStoreProvider,
                                        provideDataInitializerProvider,
                                        providesSBOkHttpProvider,
                                        providesUserDataProvider,
                                        providesEncryptorProvider,
                                        providesPersistentReceiptCacheProvider));
        // Public and private Picasso use the same three inputs but separate factories and fields,
        // so they are two distinct instances.
        this.providesPublicPicassoProvider =
                DoubleCheck.provider(
                        SBPicasso_ProvidesPublicPicassoFactory
                                .create(
                                        sbPicassoParam, provideContextProvider, providesSBOkHttpProvider));
        // Private Picasso instance, the second of the two that the image retriever receives.
        this.providesPrivatePicassoProvider =
                DoubleCheck.provider(
                        SBPicasso_ProvidesPrivatePicassoFactory
                                .create(
                                        sbPicassoParam, provideContextProvider, providesSBOkHttpProvider));
        // The image retriever takes both Picasso providers plus the persistent cache and file
        // system, so it is assigned after all of them.
        this.providesImageRetrieverProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidesImageRetrieverFactory
                                .create(
                                        networkModuleParam,
                                        provideContextProvider,
                                        providesPersistentReceiptCacheProvider,
                                        providesFileSystemProvider,
                                        providesPublicPicassoProvider,
                                        providesPrivatePicassoProvider));
        // The draft receipt manager must come before the draft controller, which wraps it.
        this.providesDraftReceiptManagerProvider =
                DoubleCheck.provider(
                        CoreModule_ProvidesDraftReceiptManagerFactory
                                .create(
                                        coreModuleParam, provideContextProvider, providesSessionStoreProvider));
        // The draft controller is injected into ReceiptUploadWorker and passed to the notification
        // data provider, both of which rely on this single stored instance.
        this.providesDraftControllerProvider =
                DoubleCheck.provider(
                        CoreModule_ProvidesDraftControllerFactory
                                .create(
                                        coreModuleParam,
                                        providesDraftReceiptManagerProvider,
                                        providesSessionStoreProvider,
                                        providesAnalyticsTrackerProvider,
                                        providesFileSystemProvider,
                                        providesStorageDirectoriesProvider));
        // Receipts API from the shared Retrofit; the receipt data provider below takes it.
        this.provideReceiptsApiProvider =
                DoubleCheck.provider(ApiModule_ProvideReceiptsApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // Long polling is built from the Retrofit builder and OkHttp with the context; it is
        // shared by the receipt and email data providers.
        this.provideLongPollingApiProvider =
                DoubleCheck.provider(
                        ApiModule_ProvideLongPollingApiFactory
                                .create(
                                        apiModuleParam,
                                        provideContextProvider,
                                        providesRetrofitBuilderProvider,
                                        providesSBOkHttpProvider));
        // The receipt data provider takes seven providers and is read by injectRepository, the
        // upload worker injection and receiptDataProvider().
        this.provideReceiptDataProvider =
                DoubleCheck.provider(
                        ProvidersModule_ProvideReceiptDataProviderFactory
                                .create(
                                        providersModuleParam,
                                        provideReceiptsApiProvider,
                                        provideLongPollingApiProvider,
                                        providesStorageDirectoriesProvider,
                                        providesFileSystemProvider,
                                        providesPersistentReceiptCacheProvider,
                                        provideNetworkPolicyProvider,
                                        providesAnalyticsTrackerProvider));
        // Exports API, read only by the exports data provider.
        this.provideExportsApiProvider =
                DoubleCheck.provider(ApiModule_ProvideExportsApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // The exports provider pairs the exports API with storage directories.
        this.provideExportsProvider =
                DoubleCheck.provider(
                        ProvidersModule_ProvideExportsProviderFactory
                                .create(
                                        providersModuleParam,
                                        provideExportsApiProvider, providesStorageDirectoriesProvider));
        // Emails API, read by the email data provider below.
        this.provideEmailsApiProvider =
                DoubleCheck.provider(ApiModule_ProvideEmailsApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // Email data uses the emails API and the long polling API; the notification data provider
        // reads it.
        this.providesEmailDataProvider =
                DoubleCheck.provider(
                        ProvidersModule_ProvidesEmailDataProviderFactory
                                .create(
                                        providersModuleParam, provideEmailsApiProvider, provideLongPollingApiProvider));
        // Reminders API from the shared Retrofit instance.
        this.provideReminderApiProvider =
                DoubleCheck.provider(ApiModule_ProvideReminderApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // The reminder data provider pairs the reminders API with the session store;
        // remainderDataProvider() returns it.
        this.provideReminderDataProvider =
                DoubleCheck.provider(
                        ProvidersModule_ProvideReminderDataProviderFactory
                                .create(
                                        providersModuleParam, provideReminderApiProvider, providesSessionStoreProvider));
        // Assigned last because it reads the user, email and draft controller providers, which are
        // all set above.
        this.provideNotificationDataProvider =
                DoubleCheck.provider(
                        ProvidersModule_ProvideNotificationDataProviderFactory
                                .create(
                                        providersModuleParam,
                                        providesUserDataProvider,
                                        providesEmailDataProvider,
                                        providesDraftControllerProvider,
                                        providesSessionStoreProvider));
    }

    /**
     * Inject repository impl.
     * @param arg ReceiptRepositoryImpl dependency
     */
    private ReceiptRepositoryImpl injectReceiptRepositoryImpl(ReceiptRepositoryImpl arg) {
        // get() builds the receipt data provider and its chain on first use; a second injection
        // receives the same instance.
        ReceiptRepositoryImpl_MembersInjector.injectMReceiptDataProvider(
                arg,
                provideReceiptDataProvider.get());
        // Returns the same object it was given, now with its field filled.
        return arg;
    }

    /**
     * Inject a ReceiptUploadWorker.
     * @param arg ReceiptUploadWorker dependency.
     * @return an injected ReceiptUploadWorker
     */
    private ReceiptUploadWorker injectReceiptUploadWorker(ReceiptUploadWorker arg) {
        // Three members are injected, each from a memoized provider; workers injected one after
        // another share the same controller, data provider and tracker.
        ReceiptUploadWorker_MembersInjector.injectDraftReceiptController(
                arg,
                providesDraftControllerProvider.get());

        // The receipt data provider here is the same instance that injectReceiptRepositoryImpl
        // hands out.
        ReceiptUploadWorker_MembersInjector.injectReceiptDataProvider(
                arg,
                provideReceiptDataProvider.get());
        // The tracker here is the same object that analyticsTracker() returns.
        ReceiptUploadWorker_MembersInjector.injectAnalyticsTracker(
                arg,
                providesAnalyticsTrackerProvider.get());
        // Returns the same worker it was given.
        return arg;
    }

    /**
     * Inject a ReminderNotificationWorker.
     * @param arg a ReminderNotificationWorker.
     * @return an injected ReminderNotificationWorker
     */
    private ReminderNotificationWorker injectReminderNotificationWorker(ReminderNotificationWorker arg) {
        // Only the session store is set, the same instance that sessionStore() returns.
        ReminderNotificationWorker_MembersInjector.injectMSessionStore(
                arg,
                providesSessionStoreProvider.get());
        // Returns the same worker it was given.
        return arg;
    }

    @Override
    public AnalyticsTracker analyticsTracker() {
        // This and the other DoubleCheck-backed accessors return one shared object per component;
        // calling analyticsTracker() twice gives the same tracker.
        return this.providesAnalyticsTrackerProvider.get();
    }

    @Override
    public BackgroundDetector backgroundDetector() {
        return this.providesBackgroundDetectorProvider.get();
    }

    @Override
    public BarcodeCache barcodeCache() {
        return this.providesBarcodeCacheProvider.get();
    }

    @Override
    public BarcodeExtension barcodeExtension() {
        return this.providesBarCodeExtensionProvider.get();
    }

    @Override
    public Context context() {
        // Returns the context from the ContextModule through its memoized provider.
        return this.provideContextProvider.get();
    }

    @Override
    public DraftReceiptController draftReceiptController() {
        return this.providesDraftControllerProvider.get();
    }

    @Override
    public DraftReceiptManager draftReceiptManager() {
        return this.providesDraftReceiptManagerProvider.get();
    }

    @Override
    public EmailDataProvider emailDataProvider() {
        return this.providesEmailDataProvider.get();
    }

    @Override
    public SBEnvironment environment() {
        return this.providesEnvironmentProvider.get();
    }

    @Override
    public ExportsDataProvider exportsDataProvider() {
        return this.provideExportsProvider.get();
    }

    @Override
    public FileSystem fileSystem() {
        return this.providesFileSystemProvider.get();
    }

    @Override
    public FolderDataProvider folderDataProvider() {
        return this.provideFolderDataProvider.get();
    }

    @Override
    public ImageRetriever imageRetriever() {
        return this.providesImageRetrieverProvider.get();
    }

    @Override
    public void injectRepository(ReceiptRepositoryImpl injectInstance) {
        // Discards the returned instance; the caller's object is changed in place.
        this.injectReceiptRepositoryImpl(injectInstance);
    }

    @Override
    public LookupsDataProvider lookupsDataProvider() {
        return this.provideLookupsDataProvider.get();
    }

    @Override
    public NetworkPolicy networkPolicy() {
        return this.provideNetworkPolicyProvider.get();
    }

    @Override
    public NetworkPresenter networkPresenter() {
        return this.provideNetworkPresenterProvider.get();
    }

    @Override
    public NetworkReachability networkReachability() {
        return this.providesNetworkReachabilityProvider.get();
    }

    @Override
    public NotificationDataProvider notificationDataProvider() {
        return this.provideNotificationDataProvider.get();
    }

    @Override
    public SBOkHttp okHttp() {
        return this.providesSBOkHttpProvider.get();
    }

    @Override
    public PersistentReceiptCache persistentReceiptCache() {
        return this.providesPersistentReceiptCacheProvider.get();
    }

    @Override
    public ReceiptDataProvider receiptDataProvider() {
        // The receipt data provider's first get() builds everything it depends on, including
        // Retrofit, OkHttp, the long polling API and the persistent cache.
        return this.provideReceiptDataProvider.get();
    }

    @Override
    public ReceiptRepository receiptRepository() {
        // No provider or cache here, so each call asks the RepositoryModule again; whether two
        // calls return the same repository depends on that module.
        return RepositoryModule_ProvideReceiptRepositoryFactory
                .provideReceiptRepository(repositoryModule);
    }

    @Override
    public ReminderDataProvider remainderDataProvider() {
        // Returns the stored reminder data provider; the accessor name is kept as declared by
        // CoreComponent.
        return this.provideReminderDataProvider.get();
    }

    @Override
    public SensibillCore sensibillCore() {
        // The first call triggers the largest build in the graph, since SensibillCore depends on
        // eight providers.
        return this.providesSensibillCoreProvider.get();
    }

    @Override
    public SessionStore sessionStore() {
        return this.providesSessionStoreProvider.get();
    }

    @Override
    public StorageDirectories storageDirectories() {
        return this.providesStorageDirectoriesProvider.get();
    }

    @Override
    public TokenManager tokenManager() {
        // Calls the static module method on networkModule directly, so two calls run it twice
        // rather than reusing provideTokenManagerProvider.
        return NetworkModule_ProvideTokenManagerFactory.provideTokenManager(networkModule);
    }

    @Override
    public UserDataProvider userDataProvider() {
        return this.providesUserDataProvider.get();
    }

    @Override
    public void injectService(ReminderNotificationWorker worker) {
        // The two injectService overloads are picked by the argument's static type at compile
        // time; this one handles ReminderNotificationWorker.
        this.injectReminderNotificationWorker(worker);
    }

    @Override
    public void injectService(ReceiptUploadWorker worker) {
        // Overload for ReceiptUploadWorker; fills its controller, receipt data provider and
        // tracker.
        this.injectReceiptUploadWorker(worker);
    }

    /**
     * Builder used for building the CoreComponent.
     */
    public static final class Builder {
        /**
         * Module fields start null; build() replaces each null optional module with a new default
         * instance.
         */
        private CoreModule coreModule;
        private ExtensionModule extensionModule;
        private ContextModule contextModule;
        private NetworkModule networkModule;
        private ApiModule apiModule;
        private ProvidersModule providersModule;
        private DataStorageModule dataStorageModule;
        private SBPicasso sBPicasso;
        private RepositoryModule repositoryModule;

        /**
         * Private, so builder() is the only way to get one.
         */
        private Builder() {
        }

        /**
         * Sets the ApiModule used to create the endpoint APIs.
         * @param apiModuleParam : Module used to create the endpoint APIs
         * @return this Builder
         */
        public Builder apiModule(ApiModule apiModuleParam) {
            // Objects.requireNonNull rejects null with a NullPointerException right away, so an
            // unset module can only come from never calling the setter. A second call replaces the
            // earlier module.
            this.apiModule = Objects.requireNonNull(apiModuleParam);
            return this;
        }

        /**
         * Builds the CoreComponent.
         * @return a complete CoreComponent
         */
        public CoreComponent build() {
            // Defaults are written back into the builder's fields, so a later build() on the same
            // builder reuses them while still creating new providers.
            if (this.coreModule == null) {
                this.coreModule = new CoreModule();
            }

            if (this.extensionModule == null) {
                this.extensionModule = new ExtensionModule();
            }

            // ContextModule and NetworkModule have no defaults and must be set
            Preconditions.checkBuilderRequirement(this.contextModule, ContextModule.class);
            // Throws if networkModule() was never called. By then coreModule and extensionModule
            // have already been defaulted into the builder, and the context check above has
            // passed.
            Preconditions.checkBuilderRequirement(this.networkModule, NetworkModule.class);

            // The remaining optional modules are defaulted only after both required ones pass
            // their checks.
            if (this.apiModule == null) {
                this.apiModule = new ApiModule();
            }

            if (this.providersModule == null) {
                this.providersModule = new ProvidersModule();
            }

            if (this.dataStorageModule == null) {
                this.dataStorageModule = new DataStorageModule();
            }

            if (this.sBPicasso == null) {
                this.sBPicasso = new SBPicasso();
            }

            if (this.repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }

            // Each build() returns a new component with its own providers, so two components built
            // from one builder share module objects but not memoized instances.
            return new DaggerCoreComponent(
                    coreModule,
                    extensionModule,
                    contextModule,
                    networkModule,
                    apiModule,
                    providersModule,
                    dataStorageModule,
                    sBPicasso,
                    repositoryModule);
        }

        /**
         * Sets the module providing the Context.
         * @param contextModuleParam context module
         * @return this Builder
         */
        public Builder contextModule(ContextModule contextModuleParam) {
            // Required: build() fails its builder check unless this is called with a non-null
            // module.
            this.contextModule = Objects.requireNonNull(contextModuleParam);
            return this;
        }

        /**
         * Sets the SDK CoreModule.
         * @param coreModuleParam CoreModule dependencies
         * @return this Builder
         */
        public Builder coreModule(CoreModule coreModuleParam) {
            // Optional; if it is never called, build() uses a new CoreModule.
            this.coreModule = Objects.requireNonNull(coreModuleParam);
            return this;
        }

        /**
         * Sets the SDK DataStorageModule.
         * @param dataStorageModuleParam : Dependencies to register for CoreComponent
         * @return this Builder
         */
        public Builder dataStorageModule(DataStorageModule dataStorageModuleParam) {
            this.dataStorageModule = Objects.requireNonNull(dataStorageModuleParam);
            return this;
        }

        /**
         * Sets the SDK ExtensionModule.
         * @param extensionModuleParam Extension module
         * @return this Builder
         */
        public Builder extensionModule(ExtensionModule extensionModuleParam) {
            this.extensionModule = Objects.requireNonNull(extensionModuleParam);
            return this;
        }

        /**
         * Sets the NetworkModule.
         * @param networkModuleParam network module
         * @return this Builder
         */
        public Builder networkModule(NetworkModule networkModuleParam) {
            // Required, like contextModule; the component keeps this module for tokenManager().
            this.networkModule = Objects.requireNonNull(networkModuleParam);
            return this;
        }

        /**
         * Sets the ProvidersModule.
         * @param providersModuleParam : Module providing the data providers
         * @return this Builder
         */
        public Builder providersModule(ProvidersModule providersModuleParam) {
            this.providersModule = Objects.requireNonNull(providersModuleParam);
            return this;
        }

        /**
         * Sets the SBPicasso module.
         * @param sBPicassoParam : Dependencies to register for CoreComponent
         * @return this Builder
         */
        public Builder sBPicasso(SBPicasso sBPicassoParam) {
            this.sBPicasso = Objects.requireNonNull(sBPicassoParam);
            return this;
        }

        /**
         * Sets the RepositoryModule.
         * @param repositoryModuleParam : Module for providing ReceiptRepository
         * @return this Builder
         */
        public Builder repositoryModule(RepositoryModule repositoryModuleParam) {
            // Optional; the component keeps this module and calls it on every receiptRepository()
            // call.
            this.repositoryModule = Objects.requireNonNull(repositoryModuleParam);
            return this;
        }
    }
}
