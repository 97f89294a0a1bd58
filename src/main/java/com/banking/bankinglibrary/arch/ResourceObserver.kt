package com.banking.bankinglibrary.arch

import androidx.lifecycle.Observer

/** Passes a resource's states to its listener; loading ends before the outcome is told. */
class ResourceObserver<T>(private val listener: ResourceListener<T>) : Observer<Resource<T>> {
    override fun onChanged(value: Resource<T>) {
        listener.onLoadingChanged(value is Resource.Loading)
        when (value) {
            is Resource.Loading -> {}
            is Resource.Success -> listener.onSuccess(value.data)
            is Resource.Failure -> listener.onFailure(value.error)
            is Resource.Error -> listener.onError(value.error)
        }
    }
}
