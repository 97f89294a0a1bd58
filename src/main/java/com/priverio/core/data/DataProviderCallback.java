package com.priverio.core.data;

import com.priverio.rest.SBError;

/**
 * Gets the outcome of a data provider's call: the object retrieved or the error.
 */
public interface DataProviderCallback<T> {

    void onRetrieved(T retrievedObject);

    void onFailed(SBError sbError);
}
