/*
 * Builds a new set of headers for each outgoing OkHttp request and passes the rebuilt request down
 * the chain. The values come from the request context, the logged-in AppSession and a crypto
 * provider. The last header is an Authorization value signed from decrypted client credentials and
 * the session's access token pair. Because builder.headers() replaces headers instead of merging
 * them, none of the headers the request arrived with are kept.
 */
package app.auth2

import app.launch.AppType
import androidx.activity.n_2
import androidx.camera.core.e1_2
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.Utils
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import vault.CryptoFactory
import auth.AuthHeaderGenerator
import requestcontext.RequestContextSource
import session.AppSession

internal class AuthorizationInterceptor(
    private val sessionRepo: RequestContextSource
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()

        val builder = originalRequest.newBuilder()
        val headers = Headers.Builder().apply {
            add("institutionId", sessionRepo.institutionId())
            // Throws IllegalStateException when no session id is set, so only calls made after
            // login can pass through here. The member number below follows the same rule.
            add("sessionId", AppSession.getInstance().sessionId ?: throw IllegalStateException("[getSessionId] should only be accessed from a logged in context."))
            add("institutionUserId", sessionRepo.institutionUserId())
            add("userAgent", Utils.getUserAgent(AppConstants.AppType.MOBILE))
            // A missing originating IP is sent as an empty header value rather than leaving the
            // header out.
            add("originatingIp", Utils.getOriginatingIp() ?: "")
            add("offeringId", AppType.getAppLabel())
            add("transactionId", Utils.getTid())
            add("member", AppSession.getInstance().memberInfo["di_member_number"] ?: throw IllegalStateException("[getMemberId] should only be accessed from a logged in context."))

            val cryptoProvider = CryptoFactory.getProvider(e1_2.sessionVaultName())
            // The signed URL comes from string resources filled with the URL-encoded resource
            // value and the session guid, not from the request URL. Both client values are
            // decrypted again on every request.
            val authHeader = AuthHeaderGenerator.generate(
                    cryptoProvider.decrypt(n_2.clientTokenKey()),
                    cryptoProvider.decrypt(n_2.clientSecretKey()),
                    AppSession.getInstance().accessToken, AppSession.getInstance().accessTokenSecret,
                    Utils.getFormattedString(R.string.sso_signature_url, Utils.urlEncode(Utils.getString(R.string.fiid)), AppSession.getInstance().guid), 0)
            add("Authorization", authHeader)
        }

        builder.headers(headers.build())
        return chain.proceed(builder.build())
    }
}
