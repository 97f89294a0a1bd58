/*
 * Supplies request metadata (institution id, customer and session ids, language, client and device
 * labels, transaction id, user agent, device model) and builds an authorization header. Each
 * property is a getter that reads its source on every access, so values follow the current
 * AppSession state. generateAuthorizationHeader decrypts client credentials from a vault provider
 * and combines them with the session's access token pair through AuthHeaderGenerator.
 */
package app.auth

import androidx.activity.n_2
import androidx.camera.core.e1_2
import auth.AuthHeaderGenerator
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.Utils
import vault.CryptoFactory
import app.launch.AppType
import requestcontext.RequestContextSource
import session.AppSession

class RequestContextProvider : RequestContextSource {
    val dataStore: AppSession = AppSession.getInstance()

    override val fiId: String
        get() = Utils.getString(R.string.fiid).replace("DI", "0")

    override val fiCustomerId: String
        get() = dataStore.customerId

    override val acceptLanguage: String
        get() = Utils.getLocale().language

    override val clientId: String
        get() = AppType.getAppName()

    override val deviceId: String
        get() = AppType.getAppLabel()

    override val sessionId: String
        get() = dataStore.sessionId

    override val transactionId: String
        get() = Utils.getTid()

    override val userAgent: String
        get() = Utils.getUserAgent(AppConstants.AppType.MOBILE)

    override val deviceModel: String
        get() = Utils.getDeviceModel()

    override fun generateAuthorizationHeader(method: Int, url: String): String {
        // The client token and secret are decrypted again on each call and are not kept on this
        // object.
        val crypto = CryptoFactory.getProvider(e1_2.sessionVaultName())

        val clientToken = crypto.decrypt(n_2.clientTokenKey())
        val clientSecret = crypto.decrypt(n_2.clientSecretKey())

        return AuthHeaderGenerator.generate(
            clientToken,
            clientSecret,
            dataStore.accessToken,
            dataStore.accessTokenSecret,
            url,
            method
        )
    }
}
