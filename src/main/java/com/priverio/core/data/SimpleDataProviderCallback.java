package com.priverio.core.data;

import com.priverio.rest.SBError;

/** Told when a call that gives back no data has succeeded or failed. */
public interface SimpleDataProviderCallback {

    void onRetrieved();

    void onFailed(SBError sbError);
}
