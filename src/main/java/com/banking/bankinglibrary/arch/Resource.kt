package com.banking.bankinglibrary.arch

/** A value being loaded: loading, loaded, refused by the server (failure) or not had (error). */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<T>(val data: T) : Resource<T>()
    data class Failure(val error: Throwable) : Resource<Nothing>()
    data class Error(val error: Throwable) : Resource<Nothing>()
}
