/*
 * Supplies a DataInitializer by handing the folder, lookups and user data providers and the
 * session store to NetworkModule.provideDataInitializer. get() asks each of the four providers for
 * a fresh value and then calls the module, and nothing is kept in this class between calls. The
 * module wraps them in a DataInitializerImpl, so every get() yields a new initializer unless
 * scoping applies outside this class.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;

import javax.inject.Provider;

public final class NetworkModule_ProvideDataInitializerFactory implements Provider<DataInitializer> {
    private final NetworkModule module;
    /**
     * Despite the names without a Provider suffix, these three fields are javax.inject providers,
     * not the data providers themselves; get() unwraps each of them.
     */
    private final Provider<FolderDataProvider> folderDataProvider;
    private final Provider<LookupsDataProvider> lookupsDataProvider;
    private final Provider<UserDataProvider> userDataProvider;
    private final Provider<SessionStore> sbSessionStoreProvider;

    public NetworkModule_ProvideDataInitializerFactory(NetworkModule module, Provider<FolderDataProvider> folderDataProvider, Provider<LookupsDataProvider> lookupsDataProvider, Provider<UserDataProvider> userDataProvider, Provider<SessionStore> sbSessionStoreProvider) {

        this.module = module;
        this.folderDataProvider = folderDataProvider;
        this.lookupsDataProvider = lookupsDataProvider;
        this.userDataProvider = userDataProvider;
        this.sbSessionStoreProvider = sbSessionStoreProvider;
    }

    @Override
    public DataInitializer get() {
        // Arguments are resolved left to right: folders, then lookups, then user data, then the
        // session store, all before the module call.
        return provideDataInitializer(module, folderDataProvider.get(), lookupsDataProvider.get(), userDataProvider.get(), sbSessionStoreProvider.get());
    }

    public static NetworkModule_ProvideDataInitializerFactory create(NetworkModule module, Provider<FolderDataProvider> folderDataProvider, Provider<LookupsDataProvider> lookupsDataProvider, Provider<UserDataProvider> userDataProvider, Provider<SessionStore> sbSessionStoreProvider) {
        return new NetworkModule_ProvideDataInitializerFactory(module, folderDataProvider, lookupsDataProvider, userDataProvider, sbSessionStoreProvider);
    }

    public static DataInitializer provideDataInitializer(NetworkModule instance, FolderDataProvider folderDataProvider, LookupsDataProvider lookupsDataProvider, UserDataProvider userDataProvider, SessionStore sbSessionStore) {
        DataInitializer initializer = instance.provideDataInitializer(folderDataProvider, lookupsDataProvider, userDataProvider, sbSessionStore);
        // The result passes through Preconditions.checkNotNull before it is returned.
        Preconditions.checkNotNull(initializer);
        return initializer;
    }
}
