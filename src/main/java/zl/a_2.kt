package zl

/**
 * The logging facade as outlined code names it: [a] logs through logging.AppLogger.
 */
class a_2 {
    class Logger internal constructor() {
        /** Logs a throwable at error level. */
        fun a(t: Throwable) = logging.AppLogger.logger.e(t, t.message)

        /** Logs a throwable at debug level. */
        fun d(t: Throwable?) = logging.AppLogger.logger.d(t)

        /** Logs a message at debug level. */
        fun b(message: String?) = logging.AppLogger.logger.debug(message)

        /** Logs a message at info level. */
        fun h(message: String?) = logging.AppLogger.logger.info(message)

        /** Logs a message at error level. */
        fun e(message: String?) = logging.AppLogger.logger.e(message)
    }

    companion object {
        @JvmField
        val a = Logger()
    }
}
