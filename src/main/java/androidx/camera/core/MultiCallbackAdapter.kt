/*
 * Routes several unrelated callback interfaces through one object. Each call casts target to the
 * type that its interface or kind expects, so the target and kind given to the constructor must
 * match the callback the object is registered for, or a ClassCastException follows. onSelected and
 * onTinSelected ignore kind. a uses kind 0 to complete an image future and any other kind to
 * forward to a reader under its lock. onActivityResult uses kind 4 for a location-permission
 * result and any other kind for a QR-camera permission result, and apply uses kind 6 to send an
 * HTTP POST and any other kind to walk a cursor of dropped events. Only the two constructor values
 * are kept as state, so calls need no set order.
 */
package androidx.camera.core

import android.app.Application
import android.database.Cursor
import android.util.Log
import androidx.activity.n_2
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.h0_2 as ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.c1_2
import analytics.AnalyticsTracker2
import cct.CctTransportBackend
import cct.LogResponse
import com.banking.bankinglibrary.activities.fragment.TinAccountsFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinSelectionListener
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.banking.cardhub.CardHubConfigurator
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.firebase.encoders.EncodingException
import app.launch.AppPreferences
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
import ta.r_2 as SQLiteEventStore
import routing.ActionRouter
import session.AppSession
import app.dialogs.PrefsFacade.PrefsDelegate
import app.permission.PermissionHelper

/**
 * Shared callback implementation; [kind] selects which behaviour applies to [target].
 */
class MultiCallbackAdapter(val target: Any?, val kind: Int) :
    ImageReaderProxy.a_2,
    TinSelectionListener,
    ResultFunction,
    SelectionListener,
    ActivityResultCallback<Any?>,
    SQLiteEventStore.a_2 {

    /**
     * Ignores both index and kind. The target must be the Application, which is passed to the
     * configurator's initialize.
     */
    override fun onSelected(index: Int) {
        val application = this.target as Application
        CardHubConfigurator.initialize(application)
    }

    /**
     * Called when the reader has an image ready. For kind 0 the target is a future completer that
     * receives the latest image. Any other kind passes the reader on to the target's
     * imageIncoming.
     */
    override fun a(imageReader: ImageReaderProxy) {
        when (this.kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val completer = this.target as CallbackToFutureAdapter.Completer<ImageProxy>
                try {
                    val acquireLatestImage = imageReader.acquireLatestImage()
                    if (acquireLatestImage != null) {
                        // set returns false when the future was already completed or cancelled. No
                        // consumer will then take the image, so it is closed here to release the
                        // reader's buffer.
                        if (!completer.set(acquireLatestImage)) {
                            acquireLatestImage.close()
                        }
                        return
                    }
                    // A null image means the reader had nothing to hand out. This is reported as a
                    // failure rather than leaving the future pending forever.
                    completer.setException(IllegalStateException("Unable to acquire image"))
                    return
                } catch (e: IllegalStateException) {
                    // The exception from acquireLatestImage goes into the future, so the caller
                    // waiting on it sees the failure instead of a hang.
                    completer.setException(e)
                    return
                }
            }
            else -> {
                val reader = this.target as n1_2
                // Holding the target's lock keeps imageIncoming from running at the same time as
                // other code that synchronises on the same lock object.
                synchronized(reader.lock) {
                    reader.imageIncoming(imageReader)
                }
            }
        }
    }

    /**
     * For kind 4 the result is a map from a location-permission request; for any other kind it is
     * a Boolean from a single permission request. The step and multiplier locals only steer
     * branches whose tests are fixed: Integer.parseInt("0") is always 0, so every such test takes
     * the branch where the parsed value is zero.
     */
    override fun onActivityResult(result: Any?) {
        var router: ActionRouter? = ActionRouter
        var readStep = 12
        var grantStep = 9
        var numberText = "0"
        var multiplier = 1
        var fragment: BridgeFragment? = null
        var savedValue: String? = null
        when (this.kind) {
            4 -> {
                val jsHandler = this.target as LocationJsHandler
                result as Map<*, *>
                val handlerFragment = jsHandler.fragment
                val context = handlerFragment.requireContext()
                // With location permission, the fragment evaluates a built message and the camera
                // is launched. Traced: grantStep becomes 15 and numberText stays "0", so both
                // evaluate and launchCamera run.
                if (PermissionHelper.hasLocationPermission(context)) {
                    val messageSeed: Int
                    if (Integer.parseInt("0") != 0) {
                        messageSeed = 1
                    } else {
                        messageSeed = c1_2.C()
                        multiplier = 5
                    }
                    // With multiplier 5 and a nonzero seed whose product does not overflow, 5 *
                    // seed % seed is 0, so the empty string is chosen. A seed of 0 would make the
                    // remainder throw ArithmeticException.
                    var message = if (multiplier * messageSeed % messageSeed == 0) {
                        ""
                    } else {
                        n_2.C0(20, "")
                    }
                    val emptyText: String
                    if (Integer.parseInt("0") != 0) {
                        emptyText = ""
                    } else {
                        message = c1_2.D(19, message)
                        emptyText = ""
                        grantStep = 15
                    }
                    if (grantStep != 0) {
                        handlerFragment.evaluate(message)
                    } else {
                        numberText = emptyText
                        router = null
                    }
                    if (Integer.parseInt(numberText) == 0) {
                        router!!.launchCamera(handlerFragment, jsHandler.cameraLauncher)
                    }
                    return
                }
                val checkSeed = c1_2.C()
                c1_2.D(
                    106,
                    if (checkSeed * 3 % checkSeed != 0) c1_2.D(91, "") else ""
                )
                // Without location permission, the two rationale checks decide what happens. If
                // both return true, this branch does nothing more.
                val galleryLauncher = jsHandler.galleryLauncher
                val firstRationaleSeed = c1_2.C()
                val showFirstRationale =
                    handlerFragment.shouldShowRequestPermissionRationale(
                        c1_2.D(
                            127,
                            if (firstRationaleSeed * 4 % firstRationaleSeed != 0) c1_2.D(53, "") else ""
                        )
                    )
                val secondRationaleSeed = c1_2.C()
                val showSecondRationale =
                    handlerFragment.shouldShowRequestPermissionRationale(
                        c1_2.D(
                            4,
                            if (secondRationaleSeed * 4 % secondRationaleSeed != 0) c1_2.D(44, "") else ""
                        )
                    )
                // When either rationale check is false, a stored preference picks one of three
                // outcomes. A stored value that matches the built text is overwritten. Any other
                // non-empty value opens the permission dialog, and an empty value leads to a first
                // write.
                if (!showFirstRationale || !showSecondRationale) {
                    val prefsContext = handlerFragment.requireContext()
                    val keySeed: Int
                    val keyFactor: Int
                    if (Integer.parseInt("0") != 0) {
                        keySeed = 1
                        keyFactor = 1
                    } else {
                        keySeed = c1_2.C()
                        keyFactor = 3
                    }
                    var prefKey = if (keyFactor * keySeed % keySeed != 0) {
                        c1_2.D(84, "")
                    } else {
                        ""
                    }
                    if (Integer.parseInt("0") != 0) {
                        readStep = 15
                    } else {
                        prefKey = c1_2.D(105, prefKey)
                    }
                    // readStep keeps its initial 12 because the guard above is fixed, so the
                    // preference is always read here.
                    if (readStep != 0) {
                        savedValue = PrefsDelegate.readPref(prefsContext, prefKey)
                    }
                    if (savedValue!!.length > 0) {
                        val matchSeed = c1_2.C()
                        // The comparison ignores case, so stored values that differ only in letter
                        // case take the same path.
                        if (savedValue.equals(
                                c1_2.D(
                                    3,
                                    if (matchSeed * 4 % matchSeed != 0) c1_2.D(72, "") else ""
                                ),
                                ignoreCase = true
                            )
                        ) {
                            val writeKeySeed = c1_2.C()
                            var writeKey = if (writeKeySeed * 5 % writeKeySeed != 0) {
                                c1_2.D(7, "")
                            } else {
                                ""
                            }
                            val keyStep: Int
                            if (Integer.parseInt("0") != 0) {
                                keyStep = 5
                            } else {
                                writeKey = c1_2.D(4, writeKey)
                                keyStep = 13
                            }
                            val valueSeed: Int
                            // keyStep is 13 on the taken path. valueSeed therefore comes from C
                            // and multiplier becomes 5, which selects the empty value text for any
                            // nonzero seed that does not overflow.
                            if (keyStep != 0) {
                                valueSeed = c1_2.C()
                                multiplier = 5
                            } else {
                                valueSeed = 1
                            }
                            val valueText = if (multiplier * valueSeed % valueSeed == 0) {
                                ""
                            } else {
                                n_2.C0(26, "")
                            }
                            val writeValue =
                                if (Integer.parseInt("0") == 0) c1_2.D(6, valueText) else valueText
                            PrefsDelegate.writePref(handlerFragment.requireContext(), writeKey, writeValue)
                        } else {
                            // The device model name goes to the dialog together with two labels
                            // and a button text. The value 107 and the gallery launcher are passed
                            // through unchanged to showPermissionDialog.
                            val phoneName = android.os.Build.MODEL
                            val firstLabelSeed = c1_2.C()
                            val firstLabel = c1_2.D(
                                153,
                                if (firstLabelSeed * 3 % firstLabelSeed != 0) n_2.C0(87, "") else ""
                            )
                            val secondLabelSeed = c1_2.C()
                            val secondLabel = c1_2.D(
                                60,
                                if (secondLabelSeed * 2 % secondLabelSeed == 0) "" else n_2.C0(120, "")
                            )
                            val buttonSeed = c1_2.C()
                            router!!.showPermissionDialog(
                                handlerFragment,
                                phoneName,
                                firstLabel,
                                secondLabel,
                                c1_2.D(
                                    81,
                                    if (buttonSeed * 3 % buttonSeed == 0) "" else c1_2.D(110, "")
                                ),
                                107,
                                galleryLauncher
                            )
                        }
                    } else {
                        // An empty stored value leads to a write of a first value. initStep is 11
                        // on the taken path, so multiplier becomes 5 before the value text is
                        // built.
                        val initKeySeed = c1_2.C()
                        var initKey = if (initKeySeed * 5 % initKeySeed != 0) {
                            n_2.C0(36, "")
                        } else {
                            ""
                        }
                        val initStep: Int
                        if (Integer.parseInt("0") != 0) {
                            initStep = 6
                        } else {
                            initKey = c1_2.D(-29, initKey)
                            initStep = 11
                        }
                        val initValueSeed: Int
                        if (initStep != 0) {
                            initValueSeed = c1_2.C()
                            multiplier = 5
                        } else {
                            initValueSeed = 1
                        }
                        val initValue = c1_2.D(
                            -25,
                            if (multiplier * initValueSeed % initValueSeed != 0) c1_2.D(113, "") else ""
                        )
                        PrefsDelegate.writePref(handlerFragment.requireContext(), initKey, initValue)
                    }
                }
            }
            else -> {
                // Here the result is a Boolean grant flag. When granted, a built string goes to
                // the bridge fragment's evaluate and then the scanner opens. When denied, a JSON
                // result is posted and the router takes over.
                val qrBridge = this.target as QrScanBridge
                val granted = result as Boolean
                val bridgeFragment = qrBridge.bridge
                if (granted) {
                    val base: Int
                    val step: Int
                    val factor: Int
                    if (Integer.parseInt("0") != 0) {
                        base = 0
                        step = 11
                        factor = 0
                    } else {
                        // The else branch always runs, so code is 13 * 45 = 585, the first
                        // argument to C0. multiplier comes from B0; when it is nonzero and the
                        // product does not overflow, multiplier * 3 % multiplier is 0 and the
                        // empty string is chosen.
                        factor = 45
                        step = 15
                        base = 13
                    }
                    val code: Int
                    if (step != 0) {
                        multiplier = n_2.B0()
                        code = base * factor
                    } else {
                        code = 1
                    }
                    bridgeFragment.evaluate(
                        n_2.C0(
                            code,
                            if (multiplier * 3 % multiplier != 0) c1_2.D(70, "") else ""
                        )
                    )
                    qrBridge.openQrScanner()
                } else {
                    // The denied result is a JSON object with two entries. Their names and the
                    // first value are built by C0, and the second entry's value is empty.
                    val jSONObject = JSONObject()
                    val firstNameSeed = n_2.B0()
                    val firstName = n_2.C0(
                        147,
                        if (firstNameSeed * 3 % firstNameSeed != 0) c1_2.D(67, "") else ""
                    )
                    val firstValueSeed = n_2.B0()
                    jSONObject.put(
                        firstName,
                        n_2.C0(
                            1785,
                            if (firstValueSeed * 4 % firstValueSeed != 0) n_2.C0(3, "") else ""
                        )
                    )
                    val secondNameSeed = n_2.B0()
                    jSONObject.put(
                        n_2.C0(
                            45,
                            if (secondNameSeed * 5 % secondNameSeed != 0) c1_2.D(6, "") else ""
                        ),
                        ""
                    )
                    val emptyText: String
                    val postStep: Int
                    if (Integer.parseInt("0") != 0) {
                        emptyText = ""
                        postStep = 11
                    } else {
                        // postDelayedResult always runs because the guard is fixed. postStep 6
                        // then makes callbackRouter the router object, with routeStep starting at
                        // 0.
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
                    // numberText is still "0", so checkPermissions runs with the bridge fragment
                    // and the evaluation callback, and routeStep becomes 4.
                    if (Integer.parseInt(numberText) != 0) {
                        routeStep += 9
                    } else {
                        callbackRouter!!.checkPermissions(callbackFragment!!, qrBridge.evalCallback)
                        routeStep += 4
                    }
                    // routeStep 4 is nonzero, so fragment is set. handlePermissionDenied then
                    // receives the bridge fragment, 103 and the document launcher, always after
                    // checkPermissions has already been called.
                    if (routeStep != 0) {
                        fragment = bridgeFragment
                    } else {
                        router = null
                    }
                    router!!.handlePermissionDenied(fragment!!, 103, qrBridge.documentLauncher)
                }
            }
        }
    }

    /**
     * Makes the chosen TIN account the session's selection, then updates analytics, sets the
     * updateAcc flag and refreshes the fragment. The target must be the TinAccountsFragment.
     */
    override fun onTinSelected(account: TINAccount) {
        val accountsFragment = this.target as TinAccountsFragment
        val session = AppSession.getInstance()
        val productUserGuid = account.productUserGuid
        // The cached container is consulted only when the session reports TIN accounts. If it does
        // not, or if no cached account has the GUID, loadAccount is called with the GUID instead.
        val tinAccountByGuid =
            if (session.hasTinAccounts) session.tinAccountsDataContainer.getTINAccountByGuid(productUserGuid) else null
        if (tinAccountByGuid != null) {
            session.tinAccountsDataContainer.selectedTINAccount = tinAccountByGuid
        } else {
            session.loadAccount(productUserGuid)
        }
        AnalyticsTracker2.update(AppSession.getInstance())
        AppPreferences.putBoolean("updateAcc", true)
        // refreshData runs before refreshUi, so the UI is rebuilt after the data step has run.
        accountsFragment.refreshData()
        accountsFragment.refreshUi()
    }

    /**
     * For kind 6, sends one HTTP request for the transport backend and returns its HttpResponse.
     * Any other kind reads a cursor of dropped events and returns null.
     */
    override fun apply(obj: Any?): Any? {
        when (this.kind) {
            6 -> {
                val backend = this.target as CctTransportBackend
                val request = obj as CctTransportBackend.HttpRequest
                val url = request.url
                if (Log.isLoggable(Logging.getTag("CctTransportBackend"), 4)) {
                    java.lang.String.format("Making request to: %s", *arrayOf(url))
                }
                // The connection uses POST with a 30-second connect timeout and the backend's read
                // timeout. Redirects are not followed automatically, so 3xx responses reach the
                // checks below.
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
                // The API key header is added only when the request carries a key.
                val str = request.apiKey
                if (str != null) {
                    httpURLConnection.setRequestProperty("" + "X-Goog-Api-Key" + "", str)
                }
                // Only writing the request body maps failures to 500/400 responses.
                try {
                    // The use blocks close the GZIP stream, which writes its trailer, and then the
                    // connection's output stream. Both happen before the response code is
                    // requested.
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
                    // ConnectException and UnknownHostException are subclasses of IOException.
                    // Their clauses must stay before the IOException clause, or they would map to
                    // 400 instead of 500.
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
                // getResponseCode and the reads that follow sit outside the try, so an IOException
                // from them propagates to the caller.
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
                // 301, 302 and 307 return the Location header as the redirect URL with a wait of
                // 0. Any other code that is not 200 returns just the code, and 200 parses the
                // body.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return CctTransportBackend.HttpResponse(responseCode, null, 0L)
                    }
                    val inputStream = httpURLConnection.getInputStream()
                    inputStream.use {
                        val inputStream2: InputStream
                        // The body is wrapped in GZIPInputStream only when the response's
                        // Content-Encoding is exactly gzip; otherwise it is read as it arrives.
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
                            // The parsed nextRequestWaitMillis becomes the response's wait value;
                            // for example, a parsed 60000 is returned as a 60000 ms wait.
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
                // Each row supplies an int from column 0 and a string from column 1, which go to
                // the event store's e with MAX_RETRIES_REACHED as the reason. An empty cursor
                // produces no calls, and the cursor is not closed here.
                val eventStore = this.target as SQLiteEventStore
                val cursor = obj as Cursor
                while (cursor.moveToNext()) {
                    val droppedCount = cursor.getInt(0)
                    eventStore.e(
                        droppedCount,
                        LogEventDropped.Reason.MAX_RETRIES_REACHED,
                        cursor.getString(1)
                    )
                }
                return null
            }
        }
    }
}
