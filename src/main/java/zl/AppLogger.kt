package zl

/** The logging facade under the name some of the SDK imports. */
typealias AppLogger = logging.AppLogger
