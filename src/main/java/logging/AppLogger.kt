/*
 * Sends log messages to android.util.Log, using the logger's prefix as the tag. One shared Logger,
 * built with the default tag, backs every top-level function, and instance and get() both return
 * it, so calling setPrefix on it changes the tag for all of them.
 */
package logging

import android.util.Log

/**
 * The app's logging facade: every message goes to android.util.Log under the logger's prefix.
 * Messages with arguments are String.format patterns.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    class Logger(private var prefix: String = TAG) {
        fun setPrefix(prefix: String) {
            this.prefix = prefix
        }

        /**
         * Logs at the same priority as info.
         */
        fun log(message: String?, vararg args: Any?) {
            Log.i(prefix, format(message, args))
        }

        fun debug(message: String?, vararg args: Any?) {
            Log.d(prefix, format(message, args))
        }

        fun info(message: String?, vararg args: Any?) {
            Log.i(prefix, format(message, args))
        }

        fun warn(message: String?, vararg args: Any?) {
            Log.w(prefix, format(message, args))
        }

        fun error(message: String?, vararg args: Any?) {
            Log.e(prefix, format(message, args))
        }

        fun error(t: Throwable?, message: String?, vararg args: Any?) {
            Log.e(prefix, format(message, args), t)
        }

        /**
         * Logs only the throwable's stack trace, at debug level.
         */
        fun d(t: Throwable?) {
            Log.d(prefix, Log.getStackTraceString(t))
        }

        fun e(message: String?, vararg args: Any?) {
            Log.e(prefix, format(message, args))
        }

        /**
         * Never formats: the message is logged as given, together with the throwable's stack
         * trace.
         */
        fun e(t: Throwable?, message: String?) {
            Log.e(prefix, message.orEmpty(), t)
        }

        /**
         * With no arguments the message goes out as is, so "50% done" needs no escaping; with
         * arguments it is a pattern, so ("id %d", 7) gives "id 7". A null message becomes empty.
         */
        private fun format(message: String?, args: Array<out Any?>): String =
            if (args.isEmpty()) message.orEmpty() else String.format(message.orEmpty(), *args)
    }

    @JvmStatic
    val logger = Logger()

    @JvmStatic
    val instance: Logger
        get() = logger

    @JvmStatic
    fun get(): Logger = logger

    @JvmStatic
    fun log(message: String?, vararg args: Any?) = logger.log(message, *args)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = logger.debug(message, *args)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = logger.info(message, *args)

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = logger.error(message, *args)

    @JvmStatic
    fun error(t: Throwable?, message: String?, vararg args: Any?) = logger.error(t, message, *args)

    @JvmStatic
    fun d(t: Throwable?) = logger.d(t)

    @JvmStatic
    fun e(message: String?) = logger.e(message)

    @JvmStatic
    fun e(t: Throwable?, message: String?) = logger.e(t, message)
}
