/*
 * Loads images by URL for two kinds of consumer: a callback that wants a preview bitmap and a file
 * path, and an ImageView that only wants the bitmap. Each load first asks the
 * PersistentReceiptCache for a decoded bitmap and only on a miss downloads through one of two
 * Picasso instances, chosen by the public-key flag. For the callback, the downloaded bitmap is
 * written either into the persistent cache or into a single temp file on a background thread, and
 * each result is posted back to the UI handler. For the ImageView, the bitmap is shown at once
 * and, if asked, saved to the cache in the background.
 */
package com.priverio.core.persistence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.priverio.core.R;
import com.priverio.core.data.provider.DataProviderUtils;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.image.ImageRetrieverCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.OutputStream;

import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.Okio;

public class ImageRetrieverImpl implements ImageRetriever {
    /**
     * Every non-persisted download reuses this one name in the app cache directory, so each such
     * save overwrites the previous temp file.
     */
    private static final String TEMP_FILE_NAME = "examplevendor.tmp";
    private Context mContext;
    private PersistentReceiptCache mPersistentReceiptCache;
    private FileSystem mFileSystem;
    private Picasso mPublicPicasso;
    private Picasso mPrivatePicasso;

    /**
     * Shared start of a Picasso download; the holder view, when given, is tagged with the target
     * before the request is made.
     */
    private static void loadImage(Picasso picasso, final String url, View holder, final Target bigImageTarget) {
        if (holder != null) {
            // Keeps a strong reference to the target on the view, since Picasso holds targets only
            // weakly and an unreferenced target could be collected before the download finishes.
            holder.setTag(R.id.sb__reference_tag, bigImageTarget);
        }
        picasso.load(url).into(bigImageTarget);
    }

    public ImageRetrieverImpl(final Context context, final FileSystem fileSystem, final PersistentReceiptCache persistentReceiptCache, Picasso publicPicasso, Picasso privatePicasso) {
        mContext = context;
        mPersistentReceiptCache = persistentReceiptCache;
        mFileSystem = fileSystem;
        mPublicPicasso = publicPicasso;
        mPrivatePicasso = privatePicasso;
    }

    private Picasso getPicasso(boolean isPublicApiKey) {
        return isPublicApiKey ? mPublicPicasso : mPrivatePicasso;
    }

    /**
     * Task on the background. Saves an image in the persistent cache on the background
     */
    private void persistImageOnBackground(final Bitmap bitmap, final String url) {
        // The write goes off the calling thread because PNG compression and file output are slow;
        // the caller gets no result or error back.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                mPersistentReceiptCache.saveImage(url, bitmap);
            }
        });
    }

    private static String saveImageToTempFile(FileSystem fileSystem, Context context, final Bitmap bitmap) {
        try {
            String path = context.getCacheDir() + "/" + TEMP_FILE_NAME;
            File file = new File(path);
            // Makes sure the cache directory exists before the file is created in it.
            file.getParentFile().mkdirs();
            file.createNewFile();

            BufferedSink fileSink = Okio.buffer(fileSystem.sink(file));
            OutputStream bufferedSink = fileSink.outputStream();

            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedSink);
            bufferedSink.flush();
            bufferedSink.close();

            return path;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(final String url, final ImageRetrieverCallback bigImageTarget, View holder, final boolean persistImage, boolean isPublicApiKey) {
        Bitmap cachedBitmap = mPersistentReceiptCache.getImage(url);

        // A cache hit is used only with a non-null callback; with a null callback the image is
        // still downloaded, and saved when persistImage is set.
        if (cachedBitmap != null && bigImageTarget != null) {
            bigImageTarget.onPreviewLoaded(cachedBitmap);
            // A decoded bitmap does not guarantee a file, so the file path is reported only when
            // the cache also returns one.
            File cacheImageFile = mPersistentReceiptCache.getImageFile(url);
            if (cacheImageFile != null) {
                bigImageTarget.onFileImageLoaded(cacheImageFile.getAbsolutePath(), cachedBitmap);
            }
        } else {
            Target bigImageTarget2 = new Target() {

                @Override
                public void onPrepareLoad(Drawable arg0) {
                }

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom arg1) {
                    // The file write runs on a background thread so the UI thread is not blocked
                    // by compression.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The preview is posted before the file is written, so the caller can
                            // show the image while saving is still in progress.
                            DataProviderUtils.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null && bigImageTarget != null) {
                                        bigImageTarget.onPreviewLoaded(bitmap);
                                    }
                                }
                            });
                            final String filePath;
                            // Persisted images go to the URL-keyed cache file; all others go to
                            // the shared temp file, where the next such download replaces them.
                            if (persistImage) {
                                filePath = mPersistentReceiptCache.saveImage(url, bitmap);
                            } else {
                                filePath = saveImageToTempFile(mFileSystem, mContext, bitmap);
                            }
                            // Posted after the preview on the same handler, so onFileImageLoaded
                            // or onFileImageFailed arrives after onPreviewLoaded.
                            DataProviderUtils.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bigImageTarget != null) {
                                        // A null path means the save failed, so the caller gets a
                                        // failure even though the preview was delivered.
                                        if (bitmap != null && filePath != null) {
                                            bigImageTarget.onFileImageLoaded(filePath, bitmap);
                                            return;
                                        }
                                        bigImageTarget.onFileImageFailed();
                                    }
                                }
                            });
                        }
                    });
                }

                // A failed download is reported as a failed file image.
                @Override
                public void onBitmapFailed(Exception arg0, Drawable arg1) {
                    if (bigImageTarget != null) {
                        bigImageTarget.onFileImageFailed();
                    }
                }

            };
            loadImage(getPicasso(isPublicApiKey), url, holder, bigImageTarget2);
        }
    }

    @Override
    public void loadImage(final String url, final ImageView imageView, boolean persistImage, boolean isPublicApiKey) {
        // A null URL returns without touching the view or starting a download.
        if (url == null) {
            return;
        }

        Bitmap cachedBitmap = mPersistentReceiptCache.getImage(url);
        // With a null imageView the cache hit is skipped and the image is still downloaded, and
        // saved when persistImage is set.
        if (cachedBitmap != null && imageView != null) {
            imageView.setImageBitmap(cachedBitmap);
        } else {
            Target target = new Target() {

                @Override
                public void onPrepareLoad(Drawable arg0) {
                }

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom arg1) {
                    // Saving happens in the background while the bitmap is set right away on the
                    // thread Picasso delivers to.
                    if (persistImage) {
                        persistImageOnBackground(bitmap, url);
                    }
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                // Failures leave the view unchanged.
                @Override
                public void onBitmapFailed(Exception arg0, Drawable arg1) {
                }
            };

            // The ImageView doubles as the holder, so the target is kept alive through its tag.
            loadImage(getPicasso(isPublicApiKey), url, imageView, target);
        }
    }
}
