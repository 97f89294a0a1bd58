package androidx.camera.core

import android.app.Application
import android.database.Cursor
import android.util.Log
import androidx.activity.StringDecoderActivity
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.StringDecoder
import analytics.AnalyticsTracker2
import cct.CctTransportBackend
import com.banking.bankinglibrary.activities.fragment.TinAccountsFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinAccountSelectionDialog
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.banking.cardhub.CardHubConfigurator
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.firebase.encoders.EncodingException
import flags.FlagStore
import handlers.ResultFunction
import handlers.SelectionListener
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import app.bridge.LocationJsHandler
import app.bridge.QrScanBridge
import logging.Logging
import org.json.JSONObject
import persistence.SQLiteEventStore
import routing.ActionRouter
import session.SessionManager
import app.dialogs.PrefsDelegate

/**
 * Shared callback implementation; [kind] selects which behaviour applies to [target].
 */
class MultiCallbackAdapter(val target: Any?, val kind: Int) :
    ImageReaderProxy.OnImageAvailableListener,
    TinAccountSelectionDialog.Listener,
    ResultFunction,
    SelectionListener,
    ActivityResultCallback<Any?>,
    SQLiteEventStore.Function<Any?, Any?> {

    override fun onSelected(index: Int) {
        val application = this.target as Application
        CardHubConfigurator.initialize(application)
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when (this.kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val completer = this.target as CallbackToFutureAdapter.Completer<ImageProxy>
                try {
                    val acquireLatestImage = imageReader.acquireLatestImage()
                    if (acquireLatestImage != null) {
                        if (!completer.set(acquireLatestImage)) {
                            acquireLatestImage.close()
                        }
                        return
                    }
                    completer.setException(IllegalStateException("Unable to acquire image"))
                    return
                } catch (e: IllegalStateException) {
                    completer.setException(e)
                    return
                }
            }
            else -> {
                val reader = this.target as LockedImageReader
                synchronized(reader.lock) {
                    reader.imageIncoming(imageReader)
                }
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        var router: ActionRouter? = ActionRouter
        var readStep = 12
        var grantStep = 9
        var numberText = ""
        var multiplier = 1
        var fragment: BridgeFragment? = null
        var savedValue: String? = null
        when (this.kind) {
            4 -> {
                val jsHandler = this.target as LocationJsHandler
                result as Map<*, *>
                val handlerFragment = jsHandler.fragment
                val context = handlerFragment.requireContext()
                if (ActionRouter.isPermissionGranted(context)) {
                    val messageSeed: Int
                    if (Integer.parseInt("") != 0) {
                        messageSeed = 1
                    } else {
                        messageSeed = StringDecoder.key()
                        multiplier = 5
                    }
                    var message = if (multiplier * messageSeed % messageSeed == 0) {
                        ""
                    } else {
                        StringDecoderActivity.decode(20, "")
                    }
                    val emptyText: String
                    if (Integer.parseInt("") != 0) {
                        emptyText = ""
                    } else {
                        message = StringDecoder.decode(19, message)
                        emptyText = ""
                        grantStep = 15
                    }
                    if (grantStep != 0) {
                        handlerFragment.postMessage(message)
                    } else {
                        numberText = emptyText
                        router = null
                    }
                    if (Integer.parseInt(numberText) == 0) {
                        throw NullPointerException()
                    }
                    router!!.launchCamera(handlerFragment, jsHandler.cameraLauncher)
                    throw NullPointerException()
                }
                val checkSeed = StringDecoder.key()
                StringDecoder.decode(
                    106,
                    if (checkSeed * 3 % checkSeed != 0) StringDecoder.decode(91, "") else ""
                )
                val galleryLauncher = jsHandler.galleryLauncher
                val firstRationaleSeed = StringDecoder.key()
                val showFirstRationale =
                    handlerFragment.shouldShowRequestPermissionRationale(
                        StringDecoder.decode(
                            127,
                            if (firstRationaleSeed * 4 % firstRationaleSeed != 0) StringDecoder.decode(53, "") else ""
                        )
                    )
                val secondRationaleSeed = StringDecoder.key()
                val showSecondRationale =
                    handlerFragment.shouldShowRequestPermissionRationale(
                        StringDecoder.decode(
                            4,
                            if (secondRationaleSeed * 4 % secondRationaleSeed != 0) StringDecoder.decode(44, "") else ""
                        )
                    )
                if (!showFirstRationale || !showSecondRationale) {
                    val prefsContext = handlerFragment.requireContext()
                    val keySeed: Int
                    val keyFactor: Int
                    if (Integer.parseInt("") != 0) {
                        keySeed = 1
                        keyFactor = 1
                    } else {
                        keySeed = StringDecoder.key()
                        keyFactor = 3
                    }
                    var prefKey = if (keyFactor * keySeed % keySeed != 0) {
                        StringDecoder.decode(84, "")
                    } else {
                        ""
                    }
                    if (Integer.parseInt("") != 0) {
                        readStep = 15
                    } else {
                        prefKey = StringDecoder.decode(105, prefKey)
                    }
                    if (readStep != 0) {
                        savedValue = PrefsDelegate.readPref(prefsContext, prefKey)
                    }
                    if (savedValue!!.length > 0) {
                        val matchSeed = StringDecoder.key()
                        if (savedValue.equals(
                                StringDecoder.decode(
                                    3,
                                    if (matchSeed * 4 % matchSeed != 0) StringDecoder.decode(72, "") else ""
                                ),
                                ignoreCase = true
                            )
                        ) {
                            val writeKeySeed = StringDecoder.key()
                            var writeKey = if (writeKeySeed * 5 % writeKeySeed != 0) {
                                StringDecoder.decode(7, "")
                            } else {
                                ""
                            }
                            val keyStep: Int
                            if (Integer.parseInt("") != 0) {
                                keyStep = 5
                            } else {
                                writeKey = StringDecoder.decode(4, writeKey)
                                keyStep = 13
                            }
                            val valueSeed: Int
                            if (keyStep != 0) {
                                valueSeed = StringDecoder.key()
                                multiplier = 5
                            } else {
                                valueSeed = 1
                            }
                            val valueText = if (multiplier * valueSeed % valueSeed == 0) {
                                ""
                            } else {
                                StringDecoderActivity.decode(26, "")
                            }
                            val writeValue =
                                if (Integer.parseInt("") == 0) StringDecoder.decode(6, valueText) else valueText
                            PrefsDelegate.writePref(handlerFragment.requireContext(), writeKey, writeValue)
                        } else {
                            val phoneName = handlerFragment.getDeviceInfo().getDeviceName()
                            val firstLabelSeed = StringDecoder.key()
                            val firstLabel = StringDecoder.decode(
                                153,
                                if (firstLabelSeed * 3 % firstLabelSeed != 0) StringDecoderActivity.decode(87, "") else ""
                            )
                            val secondLabelSeed = StringDecoder.key()
                            val secondLabel = StringDecoder.decode(
                                60,
                                if (secondLabelSeed * 2 % secondLabelSeed == 0) "" else StringDecoderActivity.decode(120, "")
                            )
                            val buttonSeed = StringDecoder.key()
                            router!!.showPermissionDialog(
                                handlerFragment,
                                phoneName,
                                firstLabel,
                                secondLabel,
                                StringDecoder.decode(
                                    81,
                                    if (buttonSeed * 3 % buttonSeed == 0) "" else StringDecoder.decode(110, "")
                                ),
                                107,
                                galleryLauncher
                            )
                        }
                    } else {
                        val initKeySeed = StringDecoder.key()
                        var initKey = if (initKeySeed * 5 % initKeySeed != 0) {
                            StringDecoderActivity.decode(36, "")
                        } else {
                            ""
                        }
                        val initStep: Int
                        if (Integer.parseInt("") != 0) {
                            initStep = 6
                        } else {
                            initKey = StringDecoder.decode(-29, initKey)
                            initStep = 11
                        }
                        val initValueSeed: Int
                        if (initStep != 0) {
                            initValueSeed = StringDecoder.key()
                            multiplier = 5
                        } else {
                            initValueSeed = 1
                        }
                        val initValue = StringDecoder.decode(
                            -25,
                            if (multiplier * initValueSeed % initValueSeed != 0) StringDecoder.decode(113, "") else ""
                        )
                        PrefsDelegate.writePref(handlerFragment.requireContext(), initKey, initValue)
                    }
                }
            }
            else -> {
                val qrBridge = this.target as QrScanBridge
                val granted = result as Boolean
                val bridgeFragment = qrBridge.bridge
                if (granted) {
                    val base: Int
                    val step: Int
                    val factor: Int
                    if (Integer.parseInt("") != 0) {
                        base = 0
                        step = 11
                        factor = 0
                    } else {
                        factor = 45
                        step = 15
                        base = 13
                    }
                    val code: Int
                    if (step != 0) {
                        multiplier = StringDecoderActivity.key()
                        code = base * factor
                    } else {
                        code = 1
                    }
                    bridgeFragment.postMessage(
                        StringDecoderActivity.decode(
                            code,
                            if (multiplier * 3 % multiplier != 0) StringDecoder.decode(70, "") else ""
                        )
                    )
                    qrBridge.openQrScanner()
                } else {
                    val jSONObject = JSONObject()
                    val firstNameSeed = StringDecoderActivity.key()
                    val firstName = StringDecoderActivity.decode(
                        147,
                        if (firstNameSeed * 3 % firstNameSeed != 0) StringDecoder.decode(67, "") else ""
                    )
                    val firstValueSeed = StringDecoderActivity.key()
                    jSONObject.put(
                        firstName,
                        StringDecoderActivity.decode(
                            1785,
                            if (firstValueSeed * 4 % firstValueSeed != 0) StringDecoderActivity.decode(3, "") else ""
                        )
                    )
                    val secondNameSeed = StringDecoderActivity.key()
                    jSONObject.put(
                        StringDecoderActivity.decode(
                            45,
                            if (secondNameSeed * 5 % secondNameSeed != 0) StringDecoder.decode(6, "") else ""
                        ),
                        ""
                    )
                    val emptyText: String
                    val postStep: Int
                    if (Integer.parseInt("") != 0) {
                        emptyText = ""
                        postStep = 11
                    } else {
                        qrBridge.postDelayedResult(jSONObject)
                        emptyText = ""
                        postStep = 6
                    }
                    val callbackRouter: ActionRouter?
                    val callbackFragment: BridgeFragment?
                    var routeStep: Int
                    if (postStep != 0) {
                        callbackRouter = router
                        callbackFragment = bridgeFragment
                        routeStep = 0
                    } else {
                        numberText = emptyText
                        routeStep = postStep + 12
                        callbackRouter = null
                        callbackFragment = null
                    }
                    if (Integer.parseInt(numberText) != 0) {
                        routeStep += 9
                    } else {
                        callbackRouter!!.sendCallback(callbackFragment!!, qrBridge.evalCallback)
                        routeStep += 4
                    }
                    if (routeStep != 0) {
                        fragment = bridgeFragment
                    } else {
                        router = null
                    }
                    router!!.launchForResult(fragment!!, 103, qrBridge.documentLauncher)
                }
            }
        }
    }

    override fun onAccountChanged(account: TINAccount) {
        val accountsFragment = this.target as TinAccountsFragment
        val session = SessionManager.getInstance()
        val productUserGuid = account.productUserGuid
        val tinAccountByGuid =
            if (session.accountsLoaded) session.dataContainer.getTINAccountByGuid(productUserGuid) else null
        if (tinAccountByGuid != null) {
            session.dataContainer.setSelectedTINAccount(tinAccountByGuid)
        } else {
            session.loadAccount(productUserGuid)
        }
        AnalyticsTracker2.update(SessionManager.getInstance().state)
        FlagStore.putBoolean("updateAcc", true)
        accountsFragment.refreshData()
        accountsFragment.refreshUi()
    }

    override fun apply(obj: Any?): Any? {
        when (this.kind) {
            6 -> {
                val backend = this.target as CctTransportBackend
                val request = obj as CctTransportBackend.HttpRequest
                val url = request.url
                if (Log.isLoggable(Logging.getTag("CctTransportBackend"), 4)) {
                    java.lang.String.format("Making request to: %s", *arrayOf(url))
                }
                val httpURLConnection = request.url.openConnection() as HttpURLConnection
                httpURLConnection.setConnectTimeout(30000)
                httpURLConnection.setReadTimeout(backend.readTimeout)
                httpURLConnection.setDoOutput(true)
                httpURLConnection.setInstanceFollowRedirects(false)
                httpURLConnection.setRequestMethod("POST")
                httpURLConnection.setRequestProperty(
                    "" + "User-Agent" + "",
                    java.lang.String.format("datatransport/%s android/", *arrayOf<Any?>(""))
                )
                httpURLConnection.setRequestProperty("" + "Content-Encoding" + "", "" + "gzip" + "")
                httpURLConnection.setRequestProperty(
                    "" + "Content-Type" + "",
                    "" + "application/json" + ""
                )
                httpURLConnection.setRequestProperty(
                    "" + "Accept-Encoding" + "",
                    "" + "gzip" + ""
                )
                val str = request.apiKey
                if (str != null) {
                    httpURLConnection.setRequestProperty("" + "X-Goog-Api-Key" + "", str)
                }
                // Only writing the request body maps failures to 500/400 responses.
                try {
                    httpURLConnection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                            backend.dataEncoder.encode(
                                request.requestBody,
                                BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    Log.isLoggable(Logging.getTag("CctTransportBackend"), 6)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Log.isLoggable(Logging.getTag("CctTransportBackend"), 6)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Log.isLoggable(Logging.getTag("CctTransportBackend"), 6)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                } catch (e: IOException) {
                    Log.isLoggable(Logging.getTag("CctTransportBackend"), 6)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                }
                val responseCode = httpURLConnection.getResponseCode()
                if (Log.isLoggable(Logging.getTag("CctTransportBackend"), 4)) {
                    java.lang.String.format("Status Code: %d", *arrayOf<Any?>(responseCode))
                }
                Logging.d(
                    "CctTransportBackend",
                    "Content-Type: %s",
                    httpURLConnection.getHeaderField("Content-Type")
                )
                Logging.d(
                    "CctTransportBackend",
                    "Content-Encoding: %s",
                    httpURLConnection.getHeaderField("" + "Content-Encoding" + "")
                )
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return CctTransportBackend.HttpResponse(responseCode, null, 0L)
                    }
                    val inputStream = httpURLConnection.getInputStream()
                    inputStream.use {
                        val inputStream2: InputStream
                        if ("" + "gzip" + "" == httpURLConnection.getHeaderField(
                                "" + "Content-Encoding" + ""
                            )
                        ) {
                            inputStream2 = GZIPInputStream(inputStream)
                        } else {
                            inputStream2 = inputStream
                        }
                        inputStream2.use {
                            val logResponse = LogResponse.fromJson(
                                BufferedReader(
                                    InputStreamReader(
                                        inputStream2
                                    )
                                )
                            )
                            return CctTransportBackend.HttpResponse(
                                responseCode,
                                null,
                                logResponse.nextRequestWaitMillis
                            )
                        }
                    }
                }
                return CctTransportBackend.HttpResponse(
                    responseCode,
                    URL(httpURLConnection.getHeaderField("" + "Location" + "")),
                    0L
                )
            }
            else -> {
                val eventStore = this.target as SQLiteEventStore
                val cursor = obj as Cursor
                while (cursor.moveToNext()) {
                    val droppedCount = cursor.getInt(0)
                    eventStore.recordLogEventDropped(
                        droppedCount.toLong(),
                        LogEventDropped.Reason.MAX_RETRIES_REACHED,
                        cursor.getString(1)
                    )
                }
                return null
            }
        }
    }
}
