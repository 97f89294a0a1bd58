package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A command that makes one call to a back end: the answer's body goes to onSuccess, a refused call or no answer
 * to onFailure (on the main thread, where Retrofit hands its callbacks).
 */
abstract class BaseNetworkCommand<T>(val commandListener: Command.CommandListener, val context: Context) : Command {

    abstract fun createCall(): Call<T>

    abstract fun onSuccess(response: T?)

    abstract fun onFailure(errorResponse: ErrorResponse)

    override fun execute() {
        createCall().enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    onSuccess(response.body())
                } else {
                    onFailure(ErrorResponse(response.code(), response.message(), response.errorBody()?.string() ?: ""))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                onFailure(ErrorResponse(0, t.message ?: "", ""))
            }
        })
    }
}
