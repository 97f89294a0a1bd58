/*
 * Builds the encrypted file system: an RSAKeyStoreEncryptorApi23 bound to the context is wrapped
 * in LegacySymmetricKey with the app's files directory, and Encryptor.makeEncryptor turns that
 * into the Encryptor handed to EncryptedFileSystem.
 */
package com.priverio.filesystem

import android.content.Context
import com.priverio.encryptor.Encryptor
import com.priverio.encryptor.android.RSAKeyStoreEncryptorApi23
import com.priverio.encryptor.android.SimpleEncryptor
import okhttp3.internal.io.FileSystem

object FileSystemProvider {

    @JvmStatic
    fun getEncryptedFileSystem(context: Context): FileSystem {
        // Each call builds a new encryptor chain, since nothing is cached here.
        return EncryptedFileSystem(getEncryptor(context))
    }

    @JvmStatic
    private fun getEncryptor(context: Context): Encryptor {
        return Encryptor.makeEncryptor(com.priverio.encryptor.android.LegacySymmetricKey(getSimpleEncryptor(context), context.filesDir))
    }

    @JvmStatic
    private fun getSimpleEncryptor(context: Context): SimpleEncryptor {
        return RSAKeyStoreEncryptorApi23(context)
    }

    @JvmStatic
    fun isFileSystemEncrypted(fileSystem: FileSystem): Boolean {
        // Checks only the runtime type, so any other FileSystem returns false.
        return fileSystem is EncryptedFileSystem
    }
}
