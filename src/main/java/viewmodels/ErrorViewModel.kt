package viewmodels

/** The accounts could not be loaded: the server's error code and message. */
data class ErrorViewModel(val code: String, val message: String)
