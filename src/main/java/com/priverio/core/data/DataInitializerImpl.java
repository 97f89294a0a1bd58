/*
 * Clears the session store's user data when a different user is named, and starts the fetch of
 * folders, categories, currencies and locales without acting on any result. pruneUserData sets the
 * stored folders to null, so calling it after loadEssentialData for a new user clears whatever
 * folders are in the store by then.
 */
package com.priverio.core.data;

import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;

/**
 * Prunes the stored data of a previous user and loads the folders and lookups, which the providers
 * keep in the session store as they arrive. The user itself is fetched by the start of the session.
 */
public class DataInitializerImpl implements DataInitializer {
    private final FolderDataProvider mFolderDataProvider;
    private final LookupsDataProvider mLookupsDataProvider;
    private final UserDataProvider mUserDataProvider;
    private final SessionStore mSessionStore;

    public DataInitializerImpl(FolderDataProvider folderDataProvider, LookupsDataProvider lookupsDataProvider,
                               UserDataProvider userDataProvider, SessionStore sessionStore) {
        mFolderDataProvider = folderDataProvider;
        mLookupsDataProvider = lookupsDataProvider;
        mUserDataProvider = userDataProvider;
        mSessionStore = sessionStore;
    }

    @Override
    public void pruneUserData(String userIdentifier) {
        // With the same identifier nothing is cleared, so a returning user keeps token, tags and
        // folders. userIdentifier must not be null, since equals is called on it, while a null
        // stored identifier never matches and so clears everything.
        if (userIdentifier.equals(mSessionStore.getUserIdentifier())) {
            return;
        }
        mSessionStore.setAccessToken(null);
        mSessionStore.setAccessId(null);
        mSessionStore.setReceiptEmail(null);
        mSessionStore.setPilotAccess(null);
        mSessionStore.setTags(null);
        mSessionStore.setFolders(null);
        // Recording the new identifier makes the next call for the same user return early.
        mSessionStore.setUserIdentifier(userIdentifier);
    }

    @Override
    public void loadEssentialData() {
        // Every result and failure goes to a callback that ignores both, so whatever the providers
        // do with the answers is the only effect of these calls.
        mFolderDataProvider.getFolders(ignored());
        mLookupsDataProvider.getCategories(ignored());
        mLookupsDataProvider.getCurrencies(ignored());
        mLookupsDataProvider.getSupportedLocales(ignored());
    }

    /**
     * Builds a new no-op callback for each call, with T inferred from the provider method it is
     * passed to.
     */
    private static <T> DataProviderCallback<T> ignored() {
        return new DataProviderCallback<T>() {
            @Override
            public void onRetrieved(T retrievedObject) {
            }

            @Override
            public void onFailed(SBError sbError) {
            }
        };
    }
}
