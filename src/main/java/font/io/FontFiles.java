/*
 * Font file helpers that copy a raw resource or stream into a file, create a fresh temporary file
 * in the app cache directory, and memory-map a content URI read-only. The copy path runs
 * copyResourceToFile into writeStreamToFile, and each step closes its own stream through
 * closeQuietly. mapFontFile opens its descriptor through the nested FileDescriptors wrapper.
 */
package font.io;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFiles {
    /**
     * A null argument does nothing, and an IOException from close is swallowed so cleanup never
     * masks the caller's result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns whatever writeStreamToFile returns; the resource stream is closed in finally even
     * when writing fails or throws.
     */
    public static boolean copyResourceToFile(File file, Resources resources, int resourceId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resourceId);
            return writeStreamToFile(file, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed on this thread for the copy, and the previous policy is restored
        // in finally so the caller's StrictMode setting is unchanged on every path.
        StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            // Append is false, so an existing file is truncated before writing.
            fileOutputStream = new FileOutputStream(file, false);
            // Copies in 1024-byte chunks and writes only the bytes read, so 2500 bytes go out as
            // 1024, 1024 and 452.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.getMessage();
            // An IOException from opening, reading or writing makes the method return false
            // instead of throwing.
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(allowThreadDiskWrites);
        }
    }

    /**
     * Returns null when there is no cache directory.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(".font");
        sb.append(Process.myPid());
        sb.append("-");
        sb.append(Process.myTid());
        sb.append("-");
        // Gives names like ".font<pid>-<tid>-<n>", so different threads and processes use distinct
        // prefixes.
        String prefix = sb.toString();
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name is taken, so the loop tries n from 0
                // to 99 and returns null if none can be created.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Maps the whole file read-only and returns null if it cannot be opened or an IOException
     * occurs. Other throwables still propagate.
     */
    public static MappedByteBuffer mapFontFile(Context context, Uri uri) {
        try {
            ParcelFileDescriptor openFileDescriptor = FileDescriptors.openFileDescriptor(context.getContentResolver(), uri, "r", null);
            if (openFileDescriptor == null) {
                if (openFileDescriptor != null) {
                    openFileDescriptor.close();
                }
                return null;
            }
            try {
                try {
                    FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor());
                    try {
                        FileChannel channel = fileInputStream.getChannel();
                        MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                        // Closing the stream and descriptor here is fine, because a mapping stays
                        // valid after its channel is closed.
                        fileInputStream.close();
                        openFileDescriptor.close();
                        return map;
                    } catch (Throwable mapError) {
                        try {
                            fileInputStream.close();
                        } catch (Throwable streamCloseError) {
                            mapError.addSuppressed(streamCloseError);
                        }
                        throw mapError;
                    }
                } catch (Throwable error) {
                    try {
                        openFileDescriptor.close();
                    } catch (Throwable descriptorCloseError) {
                        error.addSuppressed(descriptorCloseError);
                    }
                    throw error;
                }
            } catch (IOException e) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static final class FileDescriptors {
        /**
         * Passes the mode and optional cancellation signal straight to
         * ContentResolver.openFileDescriptor.
         */
        public static ParcelFileDescriptor openFileDescriptor(ContentResolver contentResolver, Uri uri, String mode, CancellationSignal cancellationSignal) throws FileNotFoundException {
            return contentResolver.openFileDescriptor(uri, mode, cancellationSignal);
        }
    }
}
