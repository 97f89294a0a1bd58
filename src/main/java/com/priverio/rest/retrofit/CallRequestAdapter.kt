/*
 * Retrofit calls get for each interface method's return type. For RequestCall<X>, the adapter it
 * returns tells Retrofit to parse bodies as X and wraps each Call in a RetrofitRequestCall. Both
 * execute and enqueue turn Retrofit's Response into an HttpResponse through toHttpResponse, so
 * synchronous and background calls get the same success flag, code and message. A callback that
 * asks for the UI thread is wrapped so both its outcomes are posted to the main looper.
 */
package com.priverio.rest.retrofit

import android.content.Context
import com.priverio.rest.SBError
import com.priverio.rest.model.SBErrorResponse
import com.priverio.rest.network.Callback
import com.priverio.rest.network.HttpResponse
import com.priverio.rest.network.RequestCall
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets Retrofit interfaces return [RequestCall]; other return types are left to Retrofit's own
 * adapters. A failed answer's message is the back end's error message when its body has one.
 * enqueue reports on OkHttp's thread: an unreachable server as 9001 with the cause, a 401 as 9011,
 * any other failed answer as 9005.
 */
class CallRequestAdapter(@Suppress("UNUSED_PARAMETER") context: Context) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit that this factory doesn't handle the type, so Retrofit
        // tries the next registered factory.
        if (getRawType(returnType) != RequestCall::class.java) return null
        // The return type must carry a type argument. For RequestCall<SBTipsResponse>, bodyType is
        // SBTipsResponse, and that is the type responseType reports.
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, RequestCall<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): RequestCall<Any> = RetrofitRequestCall(call)
        }
    }

    private class RetrofitRequestCall<T>(private val call: Call<T>) : RequestCall<T> {
        override fun execute(): HttpResponse<T> = toHttpResponse(call.execute())

        override fun enqueue(target: Callback<T>) {
            // When the target doesn't ask for the UI thread it is called as is, on the thread
            // where Retrofit reports.
            val callback = if (!target.runOnUiThread()) target else object : Callback<T> {
                private val ui = android.os.Handler(android.os.Looper.getMainLooper())
                override fun onResponse(response: HttpResponse<T>) { ui.post { target.onResponse(response) } }
                override fun onFailure(error: SBError) { ui.post { target.onFailure(error) } }
            }
            call.enqueue(object : retrofit2.Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val httpResponse = toHttpResponse(response)
                    when {
                        // Success is checked first. After that, 401 is singled out as 9011 so
                        // callers can tell an unauthorised answer from other failed statuses such
                        // as 404 or 500, which come as 9005.
                        httpResponse.isSuccess -> callback.onResponse(httpResponse)
                        response.code() == 401 -> callback.onFailure(SBError(9011L, httpResponse.message))
                        else -> callback.onFailure(SBError(9005L, httpResponse.message))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Reached when no answer came back. t.message may be null, so the throwable
                    // itself is kept as the cause.
                    callback.onFailure(SBError(9001L, t.message, t))
                }
            })
        }

        override fun cancel() = call.cancel()

        /**
         * execute uses this too, so a failed status there returns normally with isSuccess false
         * instead of throwing.
         */
        private fun toHttpResponse(response: Response<T>): HttpResponse<T> {
            if (response.isSuccessful) {
                return HttpResponse(response.body(), true, response.code(), response.message(), response.headers())
            }
            // Reading the body or extracting the message may throw. Both cases, like a null
            // extraction, fall back to the status line's message.
            val errorMessage = try {
                response.errorBody()?.string()?.let { SBErrorResponse.extractMessageFromErrorResponse(it) }
            } catch (e: IOException) {
                null
            } catch (e: RuntimeException) {
                null
            }
            // A failed answer keeps no body and no headers, so getHeader returns null on it.
            return HttpResponse(null, false, response.code(), errorMessage ?: response.message())
        }
    }
}
