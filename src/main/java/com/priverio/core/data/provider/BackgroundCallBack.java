package com.priverio.core.data.provider;

import com.priverio.rest.network.Callback;

/** A call's callback run on the network thread. */
public abstract class BackgroundCallBack<T> implements Callback<T> {
    @Override
    public boolean runOnUiThread() {
        return false;
    }
}
