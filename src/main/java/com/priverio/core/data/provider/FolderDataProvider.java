/*
 * Reads and changes the user's folders and which receipts they hold. Reads, creations and updates
 * answer with folder data, while membership changes and deletions only report success or failure
 * through a SimpleDataProviderCallback.
 */
package com.priverio.core.data.provider;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.SimpleDataProviderCallback;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBFolderList;

import java.util.List;

/**
 * The user's folders.
 */
public interface FolderDataProvider {

    /**
     * Answers with a whole SBFolderList; DataInitializerImpl calls it with a callback that ignores
     * the result.
     */
    void getFolders(DataProviderCallback<SBFolderList> dataProviderCallback);

    void addReceiptsToFolder(String folderId, List<String> receiptIds, SimpleDataProviderCallback callback);

    /**
     * deleteReceipts chooses whether the folders' receipts are deleted along with them.
     */
    void batchDeleteFolders(List<String> folderIds, boolean deleteReceipts, SimpleDataProviderCallback callback);

    void createAndGetFolder(SBFolder folder, DataProviderCallback<SBFolder> dataProviderCallback);

    void createFolder(SBFolder folder, DataProviderCallback<SBFolder> dataProviderCallback);

    void deleteFolder(String folderId, boolean deleteReceipts, SimpleDataProviderCallback callback);

    void getCachedFoldersOnNetworkFailure(DataProviderCallback<SBFolderList> dataProviderCallback);

    void getFolder(String folderId, DataProviderCallback<SBFolder> dataProviderCallback);

    void getFolderByName(String name, DataProviderCallback<SBFolder> dataProviderCallback);

    void removeReceiptsFromFolder(String folderId, List<String> receiptIds, SimpleDataProviderCallback callback);

    /**
     * The id is passed apart from the folder object that carries the new values.
     */
    void updateFolder(String folderId, SBFolder folder, DataProviderCallback<SBFolder> dataProviderCallback);
}
