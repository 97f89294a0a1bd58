package com.priverio.core.network;

import android.content.Context;

/**
 * Watches the device's connectivity and tells its listeners when the network is lost or back.
 */
public interface NetworkReachability {

    void initialize(Context context);

    boolean hasValidNetwork();

    void addOnNetworkChangeListener(NetworkChangedListener onNetworkChangedListener, boolean notifyIfCurrentState);

    void removeOnNetworkChangeListener(NetworkChangedListener onNetworkChangedListener);

    void onDestroy();

    interface NetworkChangedListener {
        void onNetworkLost();

        void onNetworkRecovered();
    }
}
