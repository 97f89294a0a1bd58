package com.priverio.core;

/** Told the outcome of a receipt's refresh, save or delete. */
public interface Listener<T> {
    void onSucceed(T result);

    void onFailure();
}
