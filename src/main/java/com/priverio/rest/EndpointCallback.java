package com.priverio.rest;

import com.priverio.rest.network.HttpResponse;
import com.priverio.rest.network.RequestCall;

/** Told of a call's outcome along with the call. */
public interface EndpointCallback<T> {
    void onResponse(RequestCall<T> call, HttpResponse<T> response);

    void onFailure(RequestCall<T> call, Throwable t);
}
