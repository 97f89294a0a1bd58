package com.priverio.encryptor.android

import android.content.Context

/**
 * The SimpleEncryptor that the SDK's stores use.
 */
object DefaultSimpleEncryptor {
    fun encryptor(context: Context): SimpleEncryptor = RSAKeyStoreEncryptorApi23(context)
}
