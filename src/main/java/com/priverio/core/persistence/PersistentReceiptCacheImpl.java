/*
 * Keeps a file-based cache under the storage directory, with one folder for Java-serialized
 * receipt details and one for PNG images. Details are stored under their UUID; images are stored
 * under the Base64 form of their URL with '/' replaced by '-', so the same URL always maps to the
 * same file. mLockObjects guards detail reads and writes and mLockImages guards image reads and
 * writes, so the two kinds of access do not block each other. init must run before any other call
 * because it sets the storage directories and file system. It also starts an expiry sweep under
 * the same locks. The receipt list methods store nothing.
 */
package com.priverio.core.persistence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.priverio.rest.model.SBReceiptDetailResponse;
import com.priverio.rest.model.SBReceiptList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class PersistentReceiptCacheImpl implements PersistentReceiptCache {

    /**
     * Leading and trailing slashes let these names be appended directly to the storage path and
     * then to a file name.
     */
    private static final String FOLDER_OBJECTS_NAME = "/ExampleVendorObjects/"; // store objects in a separated folder
    private static final String FOLDER_IMAGES_NAME = "/ExampleVendorImages/";
    private final Object mLockObjects = new Object();
    private final Object mLockImages = new Object();
    private StorageDirectories mStorageDirectories;
    private FileSystem mFileSystem;

    @Override
    public void init(final Context context, final long maxCacheAge, final TimeToFolderLife timeToFolderLife, final StorageDirectories storageDirectories, FileSystem fileSystem) {
        mStorageDirectories = storageDirectories;
        // The folders are created at once on the calling thread, so writes that follow init find
        // them in place.
        createFoldersIfNeeded(storageDirectories);
        mFileSystem = fileSystem;
        // The expiry sweep runs in the background; each folder is swept while its lock is held, so
        // reads and writes of that kind wait until its sweep is done.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mLockObjects) {
                    TTLFilePolicy ttlFilePolicyObjects = new TTLFilePolicy(getAbsoluteObjectsPath(storageDirectories), maxCacheAge, false);
                    // With no TimeToFolderLife the policies are built but nothing is deleted.
                    if (timeToFolderLife != null) {
                        timeToFolderLife.deleteOutOfDayFiles(ttlFilePolicyObjects);
                    }
                }
                synchronized (mLockImages) {
                    TTLFilePolicy ttlFilePolicyImages = new TTLFilePolicy(getAbsoluteImagesPath(storageDirectories), maxCacheAge, false);
                    if (timeToFolderLife != null) {
                        timeToFolderLife.deleteOutOfDayFiles(ttlFilePolicyImages);
                    }
                }
            }
        });
    }

    @Override
    public void storeReceiptList(int page, SBReceiptList receiptList) {
        // intentional left blank
    }

    @Override
    public SBReceiptList getReceiptList(int page) {
        // No receipt lists are kept, so this always returns null and the page count below is
        // always 0.
        return null;
    }

    @Override
    public int getReceiptListPages() {
        return 0;
    }

    @Override
    public SBReceiptDetailResponse getReceiptDetail(final String uuid) {
        synchronized (mLockObjects) {
            SBReceiptDetailResponse object = null;
            Object obj = readObject(uuid);

            // A missing, unreadable or differently typed entry all give null.
            if (obj != null && obj instanceof SBReceiptDetailResponse) {
                object = (SBReceiptDetailResponse) obj;
            }
            return object;
        }
    }

    @Override
    public void storeReceiptDetails(final String uuid, SBReceiptDetailResponse response) {
        synchronized (mLockObjects) {
            writeObject(uuid, response);
        }
    }

    @Override
    public boolean existsInCache(String urlToImage) {
        // This check does not take mLockImages, so the file can appear or disappear before a later
        // getImage.
        String filePath = getImagePath(urlToImage);
        File file = new File(filePath);
        return file.exists();
    }

    @Override
    public Bitmap getImage(final String urlToImage) {
        synchronized (mLockImages) {
            Bitmap bitmap = null;
            try {
                File imageFile = new File(getImagePath(urlToImage));
                if (imageFile.exists()) {
                    // decodeStream returns null for data it cannot decode, so a corrupt file also
                    // gives null.
                    BufferedSource fileSource = Okio.buffer(mFileSystem.source(new File(getImagePath(urlToImage))));
                    try {
                        bitmap = BitmapFactory.decodeStream(fileSource.inputStream());
                    } finally {
                        fileSource.close();
                    }
                }
            } catch (FileNotFoundException e) {
                // the file may be gone since the exists check; return null
            } catch (IOException e) {
                // closing the source failed; return what was decoded
            }
            return bitmap;
        }
    }

    @Override
    public File getImageFile(final String urlToImage) {
        synchronized (mLockImages) {
            File imageFile = new File(getImagePath(urlToImage));
            // Returns null instead of a File for a missing image, so callers can test the result
            // directly.
            return !imageFile.exists() ? null : imageFile;
        }
    }

    @Override
    public String saveImage(String urlReferences, Bitmap image) {
        synchronized (mLockImages) {
            String filePath = null;
            try {
                // Uses the same URL-to-path mapping as getImage, so a saved image is found again
                // by the same URL.
                filePath = getImagePath(urlReferences);
                File file = new File(filePath);
                // createNewFile leaves an existing file in place, so saving the same URL again
                // writes over the old image.
                file.createNewFile();
                BufferedSink fileSink = Okio.buffer(mFileSystem.sink(file));

                image.compress(Bitmap.CompressFormat.PNG, 100, fileSink.outputStream());

                fileSink.flush();
                fileSink.close();
            } catch (IOException e) {
                // An I/O failure gives null instead of a half-valid path.
                filePath = null;
            }
            return filePath;
        }
    }

    @Override
    public void purgeAll() {
        // Removes both folders themselves as well as their contents; createFoldersIfNeeded, which
        // recreates them, runs only in init.
        deleteRecursive(new File(getImageFolderPath()));
        deleteRecursive(new File(getObjectsFolderPath()));
    }

    private String getObjectsFolderPath() {
        return mStorageDirectories.getStorageDirectory() + FOLDER_OBJECTS_NAME;
    }

    private String getObjectsPath(String key) {
        return getObjectsFolderPath() + key;
    }

    private String getImageFolderPath() {
        return mStorageDirectories.getStorageDirectory() + FOLDER_IMAGES_NAME;
    }

    /**
     * Base64 can contain '/', which would make a subdirectory, so it is replaced; for example the
     * URL "a" is the byte 0x61, which encodes to "YQ==", giving the file
     * ".../ExampleVendorImages/YQ==".
     */
    private String getImagePath(String url) {
        byte[] encodedUrl = Base64.encode(url.getBytes(), Base64.NO_WRAP);
        return getImageFolderPath() + new String(encodedUrl).replace("/", "-");
    }

    /**
     * A plain file with the folder's name is deleted and reported as missing, so the mkdir that
     * follows can create the directory.
     */
    private boolean isFolderExisting(StorageDirectories storageDirectories, String folderName) {
        File folder = new File(storageDirectories.getStorageDirectory(), folderName);
        if (folder.exists()) {
            if (folder.isDirectory()) {
                return true;
            } else {
                folder.delete();
            }
        }
        return false;
    }

    private String getAbsoluteImagesPath(StorageDirectories storageDirectories) {
        return storageDirectories.getStorageDirectory().getAbsolutePath() + FOLDER_IMAGES_NAME;
    }

    private String getAbsoluteObjectsPath(StorageDirectories storageDirectories) {
        return storageDirectories.getStorageDirectory().getAbsolutePath() + FOLDER_OBJECTS_NAME;
    }

    private boolean createFolder(StorageDirectories storageDirectories, String folderName) {
        File folder = new File(storageDirectories.getStorageDirectory(), folderName);
        // mkdir creates only the last path level, so the storage directory itself must already
        // exist.
        return folder.mkdir();
    }

    private void createFoldersIfNeeded(StorageDirectories storageDirectories) {
        if (!isFolderExisting(storageDirectories, FOLDER_OBJECTS_NAME)) {
            createFolder(storageDirectories, FOLDER_OBJECTS_NAME);
        }
        if (!isFolderExisting(storageDirectories, FOLDER_IMAGES_NAME)) {
            createFolder(storageDirectories, FOLDER_IMAGES_NAME);
        }
    }

    /**
     * Deletes all receipts in the target folder + the child subfolders.
     *
     * @param fileOrDirectory Target Folder.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first, because a directory can only be deleted once it is empty.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    private Serializable readObject(String key) {
        ObjectInputStream input;

        try {
            // The key is used as the file name as it stands, without the encoding applied to image
            // URLs.
            BufferedSource fileSource = Okio.buffer(mFileSystem.source(new File(getObjectsPath(key))));
            InputStream inputStream = fileSource.inputStream();
            input = new ObjectInputStream(inputStream);
            Serializable object = (Serializable) input.readObject();
            input.close();
            inputStream.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            // missing or unreadable entry
            return null;
        }

    }

    private boolean writeObject(String key, Serializable object) {
        ObjectOutputStream output;
        try {
            // Opening the sink replaces any earlier entry stored under the same key.
            BufferedSink fileSink = Okio.buffer(mFileSystem.sink(new File(getObjectsPath(key))));
            OutputStream outputStream = fileSink.outputStream();
            output = new ObjectOutputStream(outputStream);
            output.writeObject(object);

            output.close();
            outputStream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

}
