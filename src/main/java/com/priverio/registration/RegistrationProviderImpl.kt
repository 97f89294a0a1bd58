/*
 * Implements the registration calls against a remote service: email and username availability
 * checks, password strength checks, user creation and temporary password reset. Each public method
 * launches its work on a private IO scope and builds a Retrofit call through RegistrationApi. It
 * awaits that call with the shared error-handling extensions, then reports success or failure to
 * the optional callback by launching on the caller-supplied callbackScope. The two availability
 * checks share makeIdAvailabilityCheck, which reads the boolean "available" field from the JSON
 * reply.
 */
package com.priverio.registration

import android.util.Log
import android.util.Patterns
import com.priverio.internal.utils.extensions.awaitHandlingErrors
import com.priverio.internal.utils.extensions.awaitResponseHandlingErrors
import com.priverio.internal.utils.extensions.errorBodyString
import com.priverio.internal.utils.extensions.toUnit
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Default implementation for [RegistrationProvider]
 */
class RegistrationProviderImpl : RegistrationProvider {

  /**
   * Network work runs on the IO dispatcher, while every callback is relaunched on the
   * callbackScope the caller passes.
   */
  private val scope = CoroutineScope(Dispatchers.IO)
  private val registrationApi: RegistrationApi

  /**
   * @param registrationApi a preconfigured [RegistrationApi]
   */
  internal constructor(registrationApi: RegistrationApi) {
    this.registrationApi = registrationApi
  }

  /**
   * @param url the base url for registration calls
   */
  constructor(url : String) {
    // The client uses default OkHttp settings, and the Gson converter lets responses be parsed
    // into JsonObject.
    val okHttpClient : OkHttpClient = OkHttpClient.Builder()
      .build()
    val retrofit = Retrofit.Builder()
      .baseUrl(url)
      .addConverterFactory(GsonConverterFactory.create(Gson()))
      .client(okHttpClient)
      .build()
    // Retrofit rejects a malformed base URL, so a bad url fails here, before any request is sent.
    registrationApi = retrofit.create(RegistrationApi::class.java)
  }

  override fun checkEmailAvailability(clientToken: String, email: String, callback: RegistrationProvider.AvailabilityCallback?,
                                      callbackScope: CoroutineScope) {
    scope.launch {
      // The email is validated locally first, so an address such as "user@" reaches onError
      // without any network request.
      if (!Patterns.EMAIL_ADDRESS.matcher(email)
          .matches()) {
        // With a null callback, an invalid email is dropped without any report.
        callback?.let {
          callbackScope.launch {
            onError(it)
          }
        }
        return@launch
      } else {
        val call = registrationApi.checkEmailAvailability(AUTH_BEARER + " " + clientToken, email)
        makeIdAvailabilityCheck(call, callback, callbackScope)
      }
    }.toUnit()
  }

  override fun checkPasswordStrength(password: String, type: String?,
                                     callback: RegistrationProvider.PasswordStrengthCallback?, callbackScope: CoroutineScope) {
    scope.launch {
      // One block handles both exceptions and HTTP failures; it ignores its argument and calls the
      // callback's onError.
      val onFailureBlock: (Any) -> Unit = { callback?.let { onError(it) } }
      val body = PasswordStrengthBody(password, type)
      // Passing true requires a non-null body, and a null result means a failure handler has
      // already run, so the next line only stops.
      val result = registrationApi.checkPasswordStrength(body).awaitHandlingErrors(callbackScope, true, onFailureBlock, onFailureBlock)
      result ?: return@launch
      callback?.let { callbackScope.launch { it.onStrengthChecked(result) } }
    }.toUnit()
  }

  override fun checkUsernameAvailability(clientToken: String, username: String, credentialType: String, callback : RegistrationProvider.AvailabilityCallback?, callbackScope: CoroutineScope) {
    scope.launch {
      val call = registrationApi.checkUsernameAvailability(AUTH_BEARER + " " + clientToken, username, credentialType)
      makeIdAvailabilityCheck(call, callback, callbackScope)
    }.toUnit()
  }

  override fun registerUser(clientToken: String, credentialType: String, userInfo: UserInfo, accessId: String, callback: RegistrationProvider.UserCreationCallback?, callbackScope: CoroutineScope) {
    scope.launch {
      val call = registrationApi.registerUser(AUTH_BEARER + " " + clientToken, UserBody.fromUserInfo(userInfo, accessId, credentialType))
      // Exceptions report their stack trace and HTTP failures report the error body. A reply
      // without "id" reports its body text or raw message, so only a body like {"id":"42"} yields
      // the userId "42".
      val userId: String = call.awaitHandlingErrors(blockScope = callbackScope, nonNullResultRequired = true, { callback?.hasFailed(Log.getStackTraceString(it)) }, { callback?.hasFailed(it.errorBodyString ?: "Error body was null") }, { it.has(JSON_KEY_ID) } , {
        val message = it.body()?.toString() ?: it.raw().message ?: "No Response"
        callback?.hasFailed(message)
      })?.get(JSON_KEY_ID)?.asString ?: return@launch
      callback?.let { callbackScope.launch { it.onCreated(userId) } }
    }.toUnit()
  }

  override fun resetTemporaryPassword(resetTempPassword: ResetTempPasswordBody, callback: RegistrationProvider.ResetTemporaryPasswordCallback?, callbackScope: CoroutineScope) {
    scope.launch {
      // Only success matters here. A null result ends the method after a failure handler has
      // reported, for example "failed to reset password 400".
      registrationApi.resetTemporaryPassword(resetTempPassword).awaitResponseHandlingErrors(callbackScope, { callback?.hasFailed(it.message) }, { callback?.hasFailed("failed to reset password ${it.code()}") }) ?: return@launch
      callback?.let { callbackScope.launch { it.onResetPassword() } }
    }.toUnit()
  }


  /** Calls the function that checks availability, and passes that to the callback */
  private suspend fun makeIdAvailabilityCheck(call : Call<JsonObject>, callback: RegistrationProvider.AvailabilityCallback?, callbackScope : CoroutineScope) {
    // The same handler covers exceptions, HTTP failures and replies missing "available".
    val onFailureBlock: (Any) -> Unit = { callback?.let { onError(it) } }
    val isAvailable = call.awaitHandlingErrors(
        blockScope = callbackScope,
        nonNullResultRequired = true,
        onExceptionBlock = onFailureBlock,
        onFailureBlock = onFailureBlock,
        resultValidationBlock = { it.has(JSON_KEY_AVAILABLE) },
        onValidationFailedBlock = onFailureBlock)?.get(JSON_KEY_AVAILABLE)?.asBoolean ?: return
    callback?.let { callbackScope.launch { it.onAvailabilityChecked(isAvailable) } }
  }

  /**
   * Does nothing when error is null.
   */
  private fun onError(error : RegistrationProvider.BaseError?) {
    error?.onError()
  }

  companion object {

    /**
     * Joined to the client token with a single space, giving "Bearer <token>".
     */
    private const val AUTH_BEARER = "Bearer"
    private const val JSON_KEY_AVAILABLE = "available"
    private const val JSON_KEY_ID = "id"
  }
}
