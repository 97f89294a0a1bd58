package app.response

import com.banking.core.models.response.ErrorResponse

/** A crypto request's state for the view waiting on it: loading, refused with the server's error, or answered. */
sealed class ResponseState {
    object Loading : ResponseState()
    class Error(val error: ErrorResponse) : ResponseState()
    class SuccessState(val data: Any?) : ResponseState()
}
