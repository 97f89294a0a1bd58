package com.priverio.internal.utils.extensions

import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * Awaits a Retrofit2 call and returns its body, handing exceptions, unsuccessful responses
 * and results that fail validation to the given closures.
 */
suspend fun <T : Any> Call<T>.awaitHandlingErrors(
    /** Set this scope if you need to switch contexts for the handling of the error response **/
    blockScope: CoroutineScope? = null,
    /** makes sure that the response json was mapped to the target object **/
    nonNullResultRequired: Boolean = false,
    /** the equivalent of Call#onfailure of the Retrofit's Callback **/
    onExceptionBlock: (Throwable) -> Unit = {},
    /** handles when Retrofit's response is not successful **/
    onFailureBlock: (Response<T>) -> Unit = {},
    /** use this closure if the result object needs further validation **/
    resultValidationBlock: (T) -> Boolean = { true },
    /** handles when the result fails to validate **/
    onValidationFailedBlock: (Response<T>) -> Unit = {}
): T? {
    // A null response means the call threw or was unsuccessful, and the matching handler has
    // already been run or launched.
    val response = awaitResponseHandlingErrors(blockScope, onExceptionBlock, onFailureBlock)

    return if (response == null) {
        null
    } else {
        val body = response.body()
        when {
            // A successful response with no body counts as a failure only when
            // nonNullResultRequired is set. Otherwise null is returned and no handler is called.
            nonNullResultRequired && response.isSuccessful && body == null -> {
                onFailureBlock(response)
                null
            }
            // Validation runs only on a non-null body.
            body != null && !resultValidationBlock(body) -> {
                onValidationFailedBlock(response)
                null
            }
            else -> body
        }
    }
}


/**
 * Awaits the call and returns the response only if it succeeded. Otherwise it runs or launches the
 * matching handler and returns null.
 */
suspend fun <T : Any> Call<T>.awaitResponseHandlingErrors(
    /** Set this scope if you need to switch contexts for the handling of the error response **/
    blockScope: CoroutineScope? = null,
    /** the equivalent of Call#onfailure of the Retrofit's Callback **/
    onExceptionBlock: (Throwable) -> Unit = {},
    /** handles when Retrofit's response is not successful **/
    onFailureBlock: (Response<T>) -> Unit = {}
): Response<T>? {
    // Handlers are launched in blockScope when one is given, otherwise run directly
    val executeInScope: (() -> Unit) -> Unit =
        blockScope?.let { scope -> { block -> scope.launch { block() } } }
            ?: { block -> block() }

    return try {
        awaitResponse().also { response ->
            if (!response.isSuccessful) {
                // With blockScope the handler is launched, so this function can return before the
                // handler runs.
                executeInScope { onFailureBlock(response) }
                // `also` is inline, so this returns null from the whole function, not from the
                // lambda.
                return null
            }
        }
    } catch (ioe: IOException) {
        executeInScope { onExceptionBlock(ioe) }
        return null
    } catch (ce: CancellationException) {
        throw ce
    } catch (re: RuntimeException) {
        executeInScope { onExceptionBlock(re) }
        return null
    }
}

/**
 * string() consumes the error body, so it can be read only once per response.
 */
val <T> Response<T>.errorBodyString: String?
    get() = this.errorBody()?.string()
