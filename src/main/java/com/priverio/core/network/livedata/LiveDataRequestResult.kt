/*
 * Pairs a request's data with its progress as two LiveData streams. It also offers a mutable
 * default to fill them and convert() to map the data while keeping the state stream.
 */
package com.priverio.core.network.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.priverio.core.network.RequestState

/** What a request gives its observers: the data, and the request's state. */
interface LiveDataRequestResult<T> {
    val result: LiveData<T>
    val requestState: LiveData<RequestState>

    /** The same request's result passed through [transform] (its state unchanged). */
    fun <R : Any> convert(transform: (T) -> R?): LiveDataRequestResult<R> {
        // Captured because inside the object expression below, this names the new object.
        val source = this
        return object : LiveDataRequestResult<R> {
            /**
             * The mediator follows source.result only while it has active observers; a null from
             * transform is stored as a null value.
             */
            override val result: LiveData<R> = MediatorLiveData<R>().apply { addSource(source.result) { value = transform(it) } }
            override val requestState: LiveData<RequestState> = source.requestState
        }
    }
}

interface MutableLiveDataRequestResult<T> : LiveDataRequestResult<T> {
    override val result: MutableLiveData<T>
    override val requestState: MutableLiveData<RequestState>
}

class DefaultLiveDataRequestResult<T> : MutableLiveDataRequestResult<T> {
    override val result = MutableLiveData<T>()
    override val requestState = MutableLiveData<RequestState>()
}
