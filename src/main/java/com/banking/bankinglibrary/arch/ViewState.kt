package com.banking.bankinglibrary.arch

/** A screen's request as it shows it: under way, answered with [Success.data], or failed. */
sealed class ViewState {
    object Loading : ViewState()
    class Success(val data: Any?) : ViewState()
    class Error(val error: Throwable) : ViewState()
}
