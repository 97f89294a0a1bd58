package com.banking.bankinglibrary.arch

/** Hears a loading resource: busy or not, then its data, its refusal by the server (failure) or an error. */
interface ResourceListener<T> {
    fun onLoadingChanged(isBusy: Boolean)
    fun onFailure(error: Throwable)
    fun onError(error: Throwable)
    fun onSuccess(data: T)
}
