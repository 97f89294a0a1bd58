package com.priverio.core

import android.content.Context
import com.priverio.encryptor.Encryptor

/**
 * Tells whether the encryptor differs from the one the stored data was written with, by the name
 * of its symmetric key.
 */
internal class EncryptorValidatorImpl(context: Context, private val encryptor: Encryptor) {

    private val preferences = context.getSharedPreferences(PREFSTORE_ENCRYPTOR, Context.MODE_PRIVATE)

    val isNewEncryptor: Boolean
        get() = preferences.getString(KEY_SYMMETRIC_KEY_NAME, null) != encryptor.symmetricKeyName

    fun saveEncryptor() {
        preferences.edit().putString(KEY_SYMMETRIC_KEY_NAME, encryptor.symmetricKeyName).apply()
    }

    companion object {
        private const val PREFSTORE_ENCRYPTOR = "Sensibill_Encryptor"
        private const val KEY_SYMMETRIC_KEY_NAME = "symmetricKeyName"
    }
}
