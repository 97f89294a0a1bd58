/*
 * Runs one of several unrelated callbacks chosen by kind, casting target and arg to the types each
 * branch needs. Branches pass a capture failure to target's c, remove a session from two
 * collections under a lock before further calls, forward onReady, throw a strict-mode violation,
 * and post delayed work on the main looper. Others run a command and then advance a transaction
 * executor, build and emit a message, report an SBError to onFailed, or tie a token deletion to a
 * TaskCompletionSource.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.b1_2
import androidx.camera.camera2.internal.k_2
import androidx.camera.camera2.internal.l_2
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.g_2
import androidx.core.view.c1_2
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.QueryInterceptorDatabase
import androidx.room.TransactionExecutor
import app.capture.SessionStateCallbacks
import com.priverio.core.data.DataProviderCallback
import com.priverio.rest.SBError
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import emitter.MessageEmitter
import java.util.Random

/**
 * kind picks the branch in run; target and arg are cast inside each branch to the types that
 * branch expects.
 */
class TaskRunnable2(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as g_2).c(arg as CameraCaptureFailure)
                return
            }
            1 -> {
                val session = target as l_2
                val closedSession = arg as k_2
                val b = session.b
                // Both removals happen while holding b.b, so code locking the same object sees the
                // session leave b.c and b.d together; q and f.m run after the lock is released.
                synchronized(b.b) {
                    b.c.remove(session)
                    b.d.remove(session)
                }
                session.q(closedSession)
                session.f.m(closedSession)
                return
            }
            2 -> {
                val forwardingCallback = target as SessionStateCallbacks.ForwardingCallback
                val cameraCaptureSession = arg as CameraCaptureSession
                forwardingCallback.callback.onReady(cameraCaptureSession)
                return
            }
            3 -> {
                val violation = arg as Violation
                FragmentStrictMode
                // The violation is thrown on whichever thread runs this and ends it unless a
                // caller catches it.
                throw violation
            }
            4 -> {
                val profileInstallerInitializer = target as ProfileInstallerInitializer
                val applicationContext = arg as Context
                // On API 28 and up Handler.createAsync posts asynchronous messages, which
                // synchronization barriers on the main looper do not hold back.
                val handler = if (Build.VERSION.SDK_INT >= 28) Handler.createAsync(Looper.getMainLooper()) else Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999 and the delay is 5000 to
                // 5999 ms; a draw of 437 gives 5437 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(
                    b1_2(applicationContext, 6),
                    (nextInt + 5000).toLong()
                )
                return
            }
            5 -> {
                val database = target as QueryInterceptorDatabase
                val sql = arg as String
                val bindArgs = emptyList<Any?>()
                // Always ends in a NullPointerException.
                throw NullPointerException()
            }
            6 -> {
                val command = target as Runnable
                val executor = arg as TransactionExecutor
                // The finally block advances the executor even when command throws, so one failing
                // task does not stall the tasks queued behind it.
                try {
                    command.run()
                    return
                } finally {
                    executor.scheduleNext()
                }
            }
            7 -> {
                val messageEmitter = target as MessageEmitter
                val s = arg as String
                val s2 = if (Integer.parseInt("0") != 0) null else StringBuilder()
                val listener = messageEmitter.listener
                // The message is the given value wrapped in encoded prefix and suffix text.
                val prefixKey = c1_2.C()
                var prefix = if (3 * prefixKey % prefixKey != 0) {
                    c1_2.D(17, "GU+stQAkzYYs|I/gc0ZcdAkr@MA\u007flY:{s\u007fEnvld%")
                } else {
                    "olbcrpqxD}ycw1aktrjp:!%"
                }
                if (Integer.parseInt("0") == 0) {
                    prefix = c1_2.D(-116, prefix)
                }
                s2!!.append(prefix)
                s2.append(s)
                val suffixKey = c1_2.C()
                val suffix = if (2 * suffixKey % suffixKey != 0) {
                    c1_2.D(40, "\ud835\ude8b")
                } else {
                    "3h?"
                }
                // The listener is called once, with the prefix, s and the suffix joined in that
                // order.
                listener.invoke(
                    s2.append(
                        if (Integer.parseInt("0") == 0) c1_2.D(20, suffix) else suffix
                    ).toString()
                )
                return
            }
            // Passes the SBError to the callback's onFailed.
            8 -> {
                (target as DataProviderCallback<*>).onFailed(arg as SBError)
                return
            }
            else -> {
                (arg as TaskCompletionSource<Any?>).let { tcs -> (target as FirebaseMessaging).deleteToken().addOnCompleteListener { if (it.isSuccessful) tcs.setResult(null) else tcs.setException(it.exception!!) } }
                // The TaskCompletionSource is completed later, when deleteToken finishes: with
                // null on success or with the task's exception on failure; run returns before that
                // happens.
                return
            }
        }
    }
}
