package com.priverio.core.network.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priverio.core.network.RequestState

/** What a request gives its observers: the data, and the request's state. */
interface LiveDataRequestResult<T> {
    val result: LiveData<T>
    val requestState: LiveData<RequestState>
}

interface MutableLiveDataRequestResult<T> : LiveDataRequestResult<T> {
    override val result: MutableLiveData<T>
    override val requestState: MutableLiveData<RequestState>
}

class DefaultLiveDataRequestResult<T> : MutableLiveDataRequestResult<T> {
    override val result = MutableLiveData<T>()
    override val requestState = MutableLiveData<RequestState>()
}
