/*
 * Runs one of several fixed tasks, each needing a target plus two arguments. The kind picks the
 * task, and each argument is cast to the type that task expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.Executor

// Runnable whose body is chosen by [kind]
class TaskRunner(@JvmField val target: Any, @JvmField val first: Any, @JvmField val second: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as CameraSessionController
                val executor = first as Executor
                val callback = second as androidx.camera.core.impl.g_2
                val callbackSet = controller.captureCallbacks
                // The callback is recorded in the set and mapped to its executor, and putting the
                // same callback again replaces its executor.
                callbackSet.callbacks.add(callback)
                callbackSet.callbackExecutors.put(callback, executor)
            }
            1 -> {
                target as androidx.room.QueryInterceptorDatabase
                first as String
                second as List<*>
                throw NullPointerException()
            }
            // The second argument is sent as extra HTTP request headers.
            2 -> (target as BridgeFragment).let { self -> self.webView.loadUrl(first as String, second as Map<String, String>) }
            else -> {
                val outer = (target as retrofit2.`g_2$b_2$a`).`this$0`
                val call = outer as Call<Any?>
                val callback = first as Callback<Any?>
                val response = second as Response<Any?>
                // Exactly one callback method runs: when isCanceled() on outer.k is true,
                // onFailure gets IOException("Canceled") and the response is dropped; otherwise
                // onResponse receives it.
                if (outer.k.isCanceled()) callback.onFailure(call, IOException("Canceled")) else callback.onResponse(call, response)
            }
        }
    }
}
