/*
 * Wraps FoldersApi calls for creating, reading, updating and deleting folders and for adding or
 * removing receipts, and reports each result through a caller-supplied callback. Most calls that
 * change folders build a small Gson JsonObject body and hand the RequestCall to
 * DataProviderUtils.queueAndUiNotify. createFolder and updateFolder use their own callbacks, which
 * return a new SBFolder built from the request's name and color. Single-folder lookups download
 * the whole folder list and search it locally. createAndGetFolder chains createFolder into that
 * lookup. getCachedFoldersOnNetworkFailure is the only method that reads or writes the folder list
 * in SessionStore.
 */
package com.priverio.core.data.provider;

import android.content.Context;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.SimpleDataProviderCallback;
import com.priverio.core.data.model.ErrorLocalizedFactory;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.api.FoldersApi;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBFolderList;
import com.priverio.rest.network.Callback;
import com.priverio.rest.network.HttpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class FolderDataProviderImpl implements FolderDataProvider {
    /**
     * Used only in createAndGetFolder, to turn a server error message into an
     * ErrorLocalizedFactory value.
     */
    private Context mAppContext;
    private FoldersApi mFoldersApi;
    /**
     * Holds the last folder list fetched by getCachedFoldersOnNetworkFailure, which is also its
     * only reader.
     */
    private SessionStore mSessionStore;

    /**
     * Chooses how getMatchingFolder compares: byId needs an exact id match, and byName ignores
     * case.
     */
    public enum FolderRetrievalType {byId, byName}

    /**
     * Stores the collaborators unchanged; no request is made until a method is called.
     */
    public FolderDataProviderImpl(Context context, FoldersApi foldersApi, SessionStore sessionStore) {
        this.mAppContext = context;
        this.mFoldersApi = foldersApi;
        this.mSessionStore = sessionStore;
    }

    /**
     * Builds the body {"receiptIDs": [...]} that is shared by add and remove. For example,
     * ["r1","r2"] becomes {"receiptIDs":["r1","r2"]}. The anonymous TypeToken subclass
     * supplies the List<String> type for Gson.
     */
    private JsonObject getSelectedReceiptsJson(List<String> receiptIds) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("receiptIDs", new Gson().toJsonTree(receiptIds, new TypeToken<List<String>>() {
        }.getType()));
        return jsonObject;
    }

    @Override
    public void addReceiptsToFolder(String folderId, List<String> receiptIds, SimpleDataProviderCallback simpleDataProviderCallback) {
        // Uses the same receipt-ID body as removeReceiptsFromFolder; only the endpoint differs.
        DataProviderUtils.queueAndUiNotify(this.mFoldersApi.addReceiptsToFolder(folderId, getSelectedReceiptsJson(receiptIds)), simpleDataProviderCallback);
    }

    @Override
    public void batchDeleteFolders(List<String> folderIds, boolean deleteReceipts, SimpleDataProviderCallback simpleDataProviderCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("folders", new Gson().toJsonTree(folderIds, new TypeToken<List<String>>() {
        }.getType()));
        // The body sent is {"folders": [ids], "delete_receipts": deleteReceipts}.
        jsonObject.add("delete_receipts", new JsonPrimitive(deleteReceipts));
        DataProviderUtils.queueAndUiNotify(this.mFoldersApi.deleteFolders(jsonObject), simpleDataProviderCallback);
    }

    @Override
    public void createAndGetFolder(final SBFolder sBFolder, final DataProviderCallback<SBFolder> dataProviderCallback) {
        // On success the new id is used to fetch the folder again from the full list, so the
        // caller gets the server's copy rather than the name-and-color object that createFolder
        // builds.
        final DataProviderCallback<SBFolder> createCallback = new DataProviderCallback<SBFolder>() {
            @Override
            public void onRetrieved(SBFolder folder) {
                // This starts a second request, a full getFolders call, after the create request
                // has finished.
                getFolder(FolderRetrievalType.byId, folder.getId(), dataProviderCallback);

            }

            @Override
            public void onFailed(SBError error) {
                // an existing folder with the same name is looked up instead
                if (ErrorLocalizedFactory.getErrorLocalizedFactoryFrom(mAppContext, error.getMessage()) == ErrorLocalizedFactory.ERROR_FOLDER_ALREADY_EXIST){
                    getFolder(FolderRetrievalType.byName, sBFolder.getName(), dataProviderCallback);
                }else {
                    // Any other error reaches the caller unchanged.
                    dataProviderCallback.onFailed(error );
                }

            }
        };

        // Only the create request starts here; the lookup runs later, from createCallback.
        createFolder(sBFolder, createCallback);

    }

    @Override
    public void createFolder(final SBFolder sBFolder, final DataProviderCallback<SBFolder> dataProviderCallback) {
        this.mFoldersApi.createFolder(sBFolder).enqueue(new Callback<SBFolder>() {
            @Override
            public void onResponse(HttpResponse<SBFolder> response) {
                // Only the id comes from the response; name and color come from the caller's
                // object, so any other field the server sets is not passed on.
                SBFolder folder = new SBFolder(sBFolder.getName(), sBFolder.getColor());
                folder.setId(response.getResponseObject().getId());
                // A null callback is allowed: the request is still sent and its result is dropped.
                if (dataProviderCallback != null) {
                    dataProviderCallback.onRetrieved(folder);
                }

            }

            @Override
            public void onFailure(SBError error) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onFailed(error);
                }

            }

            // Returns true here, while getFolder uses a BackgroundCallBack and posts its results
            // to DataProviderUtils.getUiHandler() itself.
            @Override
            public boolean runOnUiThread() {
                return true;
            }
        });
    }

    @Override
    public void deleteFolder(String folderId, boolean deleteReceipts, SimpleDataProviderCallback simpleDataProviderCallback) {
        JsonObject jsonObject = new JsonObject();
        // The folder id is passed as its own argument, so the body carries only the flag, for
        // example {"delete_receipts":false}.
        jsonObject.add("delete_receipts", new JsonPrimitive(deleteReceipts));
        DataProviderUtils.queueAndUiNotify(this.mFoldersApi.deleteFolder(folderId, jsonObject), simpleDataProviderCallback);
    }

    @Override
    public void getCachedFoldersOnNetworkFailure(DataProviderCallback<SBFolderList> dataProviderCallback) {
        // On success the fresh list replaces the cached one before the callback runs. On failure
        // the cached list, if there is one, is delivered through onRetrieved, so the caller sees
        // success either way.
        this.mFoldersApi.getFolders().enqueue(new UiCallback<SBFolderList>() {
            @Override
            public void onResponse(HttpResponse<SBFolderList> response) {
                SBFolderList responseObject = response.getResponseObject();
                // The cache is written before the null-callback check, so a fetch with no callback
                // still refreshes SessionStore.
                mSessionStore.setFolders(responseObject);
                if (dataProviderCallback != null) {
                    dataProviderCallback.onRetrieved(responseObject);
                }

            }

            @Override
            public void onFailure(SBError error) {
                if (dataProviderCallback != null) {
                    // onFailed is reached only when nothing has been cached yet.
                    if (mSessionStore.getFolders() != null) {
                        dataProviderCallback.onRetrieved(mSessionStore.getFolders());
                    } else {
                        dataProviderCallback.onFailed(error);
                    }
                }

            }


        });
    }

    /**
     * Same as getFolderByName except that the match is made on the id.
     */
    @Override
    public void getFolder(String folderId, DataProviderCallback<SBFolder> dataProviderCallback) {
        getFolder(FolderRetrievalType.byId, folderId, dataProviderCallback);
    }

    @Override
    public void getFolderByName(String name, DataProviderCallback<SBFolder> dataProviderCallback) {
        getFolder(FolderRetrievalType.byName, name, dataProviderCallback);
    }


    // Loads all folders and picks the one matching by id, or by name ignoring case
    private void getFolder(final FolderRetrievalType byfolderType, final String idOrName, final DataProviderCallback<SBFolder> listener) {
        // The list search runs inside onResponse, and only the outcome is posted to the UI
        // handler.
        final BackgroundCallBack<SBFolderList> folderListCallback = new BackgroundCallBack<SBFolderList>() {
            @Override
            public void onResponse(HttpResponse<SBFolderList> response) {
                final SBFolder matchingFolder = getMatchingFolder(response.getResponseObject().getFolders(), byfolderType, idOrName);
                DataProviderUtils.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            if (matchingFolder != null) {
                                listener.onRetrieved(matchingFolder);
                            } else {
                                // An empty list or a missing id or name ends here, with a fixed
                                // "Folder not found" error.
                                listener.onFailed(new SBError((long) 9001, "Folder not found"));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(SBError errorCode) {
                DataProviderUtils.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailed(errorCode);
                        }
                    }
                });
            }


            // Scans the list in order and returns the first match, so with two folders named
            // "Taxes" and "taxes", a byName search for "TAXES" returns whichever comes first. Each
            // folder's id (for byId) or name (for byName) must be non-null, since equals is called
            // on it.
            private SBFolder getMatchingFolder(List<SBFolder> folders, FolderRetrievalType searchType, String searchValue) {
                for (int i = 0; i < folders.size(); i++) {
                    SBFolder folder = folders.get(i);
                    if (searchType == FolderRetrievalType.byId) {
                        if (folder.getId().equals(searchValue)) {
                            return folder;
                        }
                    } else if (folder.getName().equalsIgnoreCase(searchValue)) {
                        return folder;
                    }
                }
                return null;
            }
        };

        // Fetches every folder with a single request, whichever field is being searched.
        this.mFoldersApi.getFolders().enqueue(folderListCallback);
    }

    @Override
    public void getFolders(DataProviderCallback<SBFolderList> dataProviderCallback) {
        // Does not touch SessionStore, unlike getCachedFoldersOnNetworkFailure.
        DataProviderUtils.queueAndUiNotify(this.mFoldersApi.getFolders(), dataProviderCallback);
    }

    @Override
    public void removeReceiptsFromFolder(String folderId, List<String> receiptIds, SimpleDataProviderCallback simpleDataProviderCallback) {
        DataProviderUtils.queueAndUiNotify(this.mFoldersApi.removeReceiptsFromFolder(folderId, getSelectedReceiptsJson(receiptIds)), simpleDataProviderCallback);
    }

    @Override
    public void updateFolder(final String folderId, final SBFolder sBFolder, final DataProviderCallback<SBFolder> dataProviderCallback) {
        // The returned folder takes its id from the folderId argument and ignores the response
        // body entirely.
        this.mFoldersApi.updateFolder(folderId, sBFolder).enqueue(new Callback<SBFolder>() {
            @Override
            public void onResponse(HttpResponse<SBFolder> response) {
                SBFolder folder = new SBFolder(sBFolder.getName(), sBFolder.getColor());
                folder.setId(folderId);
                if (dataProviderCallback != null) {
                    dataProviderCallback.onRetrieved(folder);
                }
            }

            @Override
            public void onFailure(SBError error) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onFailed(error);
                }
            }

            @Override
            public boolean runOnUiThread() {
                return true;
            }
        });
    }
}
