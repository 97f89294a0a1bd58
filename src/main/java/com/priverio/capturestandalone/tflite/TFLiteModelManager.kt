/*
 * Provides the TFLite model file to load and refreshes it in the background from a remote host.
 * loadAndUpdateModel first promotes a model downloaded earlier from the "Next" file to the current
 * file. If there is still no current file, it copies the bundled default asset. It then launches
 * updateModel on an IO scope. updateModel fetches the upstream ModelConfig and, when its current
 * field differs from the stored one, downloads the bytes into the "Next" file and saves the config
 * in encrypted preferences. A download therefore only takes effect on a later call to
 * loadAndUpdateModel.
 */
package com.priverio.capturestandalone.tflite

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.priverio.capturestandalone.tflite.model.ModelConfig
import com.priverio.capturestandalone.tflite.model.TFLiteModelManagerConfig
import com.priverio.internal.utils.extensions.fromNested
import com.priverio.internal.utils.extensions.writeFrom
import com.priverio.internal.utils.propertydelegates.SimplePropertyDelegate
import com.priverio.internal.utils.sharedpreferences.ProvidedSharedPreferenceDelegate
import com.priverio.internal.utils.sharedpreferences.ProvidedSharedPreferenceStringDelegate
import com.priverio.internal.utils.sharedpreferences.getEncryptedSharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TFLiteModelManager {

    private const val BASE_URL = "https://web-assets.modelhost.example/SDK/TF/P/"

    private const val PREFS_TFLITE_MODEL_CONFIG = "TFLITE_MODEL_CONFIG"
    private const val PREF_TFLITE_MODEL_CONFIG = "TFLITE_MODEL_CONFIG_KEY"

    private const val DEFAULT_MODEL = "default_model.tflite"
    private const val FULL_MODEL_FILENAME = "currentModel.tflite"
    private const val MODEL_FILENAME = "currentModel"
    private const val FULL_MODEL_FILENAME_NEXT = "currentModelNext.tflite"
    private const val MODEL_SUFFIX_NEXT = "Next"
    private const val MODEL_SUFFIX = ".tflite"
    private const val FOLDER_SB = "sb"
    private const val FOLDER_RECEIPT_DETECTION_MODELS = "receiptDetectionModels"

    /** Allows specified configurations of model management. */
    var modelManagerConfig = TFLiteModelManagerConfig()

    /**
     * Set before any other check in updateModel, so later calls return early even when the first
     * attempt was skipped or failed.
     */
    private var hasCheckedForUpdates: Boolean = false

    private val gson by lazy {
        Gson()
    }

    private val modelService: TFLiteModelService by lazy {
        val gson = GsonBuilder()
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        retrofit.create(TFLiteModelService::class.java)
    }

    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * Assigned by initializeSharedPreferencesIfRequired; currentModelConfig reads it through a
     * lambda, so that call must come before the property is used.
     */
    private lateinit var sharedPreferences: SharedPreferences

    // The model config is stored as JSON in the encrypted preferences
    private var currentModelConfig: ModelConfig by object : SimplePropertyDelegate<ModelConfig> {
        private val storedDefaultValue: String = gson.toJson(ModelConfig())
        private val backingDelegate: ProvidedSharedPreferenceDelegate<String> =
            ProvidedSharedPreferenceStringDelegate(
                { sharedPreferences },
                PREF_TFLITE_MODEL_CONFIG,
                storedDefaultValue
            )

        override fun get(): ModelConfig {
            // When the delegate exposes no preferences, the serialized default is parsed, so get
            // returns a default-constructed ModelConfig.
            val storedValue = backingDelegate.sharedPreferences?.let {
                with(backingDelegate) { it.getValue(storedDefaultValue) }
            } ?: storedDefaultValue
            return gson.fromJson(storedValue, ModelConfig::class.java)
        }

        override fun set(value: ModelConfig) {
            // With no preferences the new config is dropped without error.
            val preferences = backingDelegate.sharedPreferences ?: return
            val editor = preferences.edit()
            with(backingDelegate) { editor.setValue(gson.toJson(value)) }
            editor.apply()
        }
    }

    private fun copyDefaultModelToFiles(file: File, context: Context) {
        FileOutputStream(file).use { outputStream ->
            context.assets.open(DEFAULT_MODEL).use { inputStream ->
                outputStream.writeFrom(inputStream)
            }
            outputStream.flush()
        }
    }

    private suspend fun downloadModel(config: ModelConfig, context: Context) {
        try {
            val directory = getTfLiteModelDir(context)
            val nextModelFile = File(directory, FULL_MODEL_FILENAME_NEXT)
            // Clears a leftover file from an earlier attempt before writing the new one.
            if (nextModelFile.exists()) {
                nextModelFile.delete()
            }
            // config.current is passed as a @Url value, which Retrofit resolves against BASE_URL.
            val modelByteArray = modelService.downloadModel(config.current)

            FileOutputStream(nextModelFile).use { outputStream ->
                outputStream.write(modelByteArray.bytes())
                outputStream.flush()
            }
            // Saved only after the file is fully written, so a failure keeps the old config and a
            // later process retries the download.
            currentModelConfig = config

        } catch (t: Throwable) {
            AppLogger.e(t, "Failure downloading updated TFLite Model!")
            // Removes a partial file so loadAndUpdateModel never promotes a truncated model.
            File(getTfLiteModelDir(context), FULL_MODEL_FILENAME_NEXT).delete()
        }
    }

    private fun getDeviceUsingWifi(context: Context): Boolean {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false

        val capabilities =
            cm.getNetworkCapabilities(cm.activeNetwork)

        // A null active network or null capabilities counts as not on Wi-Fi.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    }

    private fun getTfLiteModelDir(context: Context): File =
        context.filesDir.fromNested(FOLDER_SB, FOLDER_RECEIPT_DETECTION_MODELS).apply {
            mkdirs()
        }


    private fun initializeSharedPreferencesIfRequired(context: Context) {
        if (!this::sharedPreferences.isInitialized) {
            sharedPreferences = context.getEncryptedSharedPreferences(PREFS_TFLITE_MODEL_CONFIG)
        }
    }

    private suspend fun updateModel(context: Context) {
        if(hasCheckedForUpdates) return
        hasCheckedForUpdates = true
        // Both opt-outs are checked after the flag is set, so an update skipped here is not
        // retried in this process.
        if ( modelManagerConfig.disableUpdates ) return
        if ( modelManagerConfig.requiresWifi && !getDeviceUsingWifi(context) ) return
        initializeSharedPreferencesIfRequired(context)
        // This read depends on the preferences initialized on the previous line.
        val storedModelConfig = currentModelConfig

        val upstreamModelConfig = try {
            modelService.downloadConfig()
        } catch (t: Throwable) {
            AppLogger.e(t, "Failure downloading TFLite Model config!")
            return
        }

        // Only current is compared: a stored "a.tflite" against an upstream "b.tflite" triggers a
        // download, while equal values end the update.
        if (
            storedModelConfig.current == upstreamModelConfig.current
        ) return

        downloadModel(upstreamModelConfig, context)
    }

    internal fun loadAndUpdateModel(context: Context): File {
        val modelDir = getTfLiteModelDir(context)

        val nextModelFile = File(modelDir, FULL_MODEL_FILENAME_NEXT)
        val currentModelFile = File(modelDir, FULL_MODEL_FILENAME)

        if (nextModelFile.exists()) {
            // The current file is deleted first so the rename target is free.
            currentModelFile.delete()
            nextModelFile.renameTo(currentModelFile)
            // If the rename failed, this discards the download, and the bundled default is copied
            // below.
            nextModelFile.delete()
        }

        // Happens on first use, or when nothing was promoted and no earlier copy exists.
        if (!currentModelFile.exists()) {
            copyDefaultModelToFiles(currentModelFile, context)
        }

        // Fire-and-forget: the caller gets the file chosen above, and any newly downloaded model
        // is used only on a later call.
        scope.launch {
            updateModel(context)
        }

        return currentModelFile
    }
}
