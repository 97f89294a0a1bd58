package requestcontext

import com.banking.bankinglibrary.utils.Utils

/**
 * What the REST client's requests carry about the session: the institution, the user, the device and the
 * signed Authorization header. The client reads it under its own names, which answer from the same values.
 */
interface RequestContextSource {
    val fiId: String
    val fiCustomerId: String
    val acceptLanguage: String
    val clientId: String
    val deviceId: String
    val sessionId: String
    val transactionId: String
    val userAgent: String
    val deviceModel: String

    fun generateAuthorizationHeader(method: Int, url: String): String

    fun institutionId(): String = fiId
    fun sessionId(): String = sessionId
    fun institutionUserId(): String = fiCustomerId
    fun originatingIp(): String? = Utils.getOriginatingIp()
    fun offeringId(): String = deviceId
    fun acceptLanguage(): String = acceptLanguage
    fun appId(): String = clientId
    fun getAuthorization(method: Int, url: String): String = generateAuthorizationHeader(method, url)
}
