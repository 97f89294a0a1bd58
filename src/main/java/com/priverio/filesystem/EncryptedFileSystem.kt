/*
 * Wraps the device file system so that bytes written through sink or appendingSink pass through
 * EncryptingSink, and bytes read through source pass through DecryptingSource, both using the one
 * Encryptor given at construction; delete, deleteContents, exists, rename and size go straight to
 * disk unchanged.
 */
package com.priverio.filesystem

import com.priverio.encryptor.Encryptor
import com.priverio.encryptor.okio.DecryptingSource
import com.priverio.encryptor.okio.EncryptingSink
import okhttp3.internal.io.FileSystem
import okio.Sink
import okio.Source
import java.io.File

class EncryptedFileSystem(private val mEncryptor: Encryptor) : FileSystem {
    /**
     * All disk access goes to okhttp's system file system; this class only adds the encryption
     * layer around the streams.
     */
    private val delegate = FileSystem.SYSTEM

    override fun appendingSink(file: File): Sink {
        return EncryptingSink(mEncryptor, delegate.appendingSink(file))
    }

    override fun delete(file: File) {
        delegate.delete(file)
    }

    override fun deleteContents(directory: File) {
        delegate.deleteContents(directory)
    }

    override fun exists(file: File): Boolean {
        return delegate.exists(file)
    }

    override fun rename(from: File, to: File) {
        delegate.rename(from, to)
    }

    override fun sink(file: File): Sink {
        return EncryptingSink(mEncryptor, delegate.sink(file))
    }

    override fun size(file: File): Long {
        // Reports the length of the stored file on disk, not of its decrypted content.
        return delegate.size(file)
    }

    override fun source(file: File): Source {
        return DecryptingSource(mEncryptor, delegate.source(file))
    }
}
