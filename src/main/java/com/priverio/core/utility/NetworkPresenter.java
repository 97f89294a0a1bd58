/*
 * Declares a presenter that is given the application context and an activity, answers whether the
 * network is valid and whether the user should be blocked, shows or dismisses a network dialog,
 * and passes network changes to registered listeners.
 */
package com.priverio.core.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.priverio.core.network.NetworkReachability;

/**
 * Shows the user the state of the network in the attached activity.
 */
public interface NetworkPresenter {

    void initialize(Context applicationContext);

    boolean shouldBlockUser();

    boolean hasValidNetwork();

    Dialog showNetworkDialog(DialogInterface.OnClickListener okClickListener);

    void dismissNetworkDialog();

    void addOnNetworkChangeListener(NetworkReachability.NetworkChangedListener listener, boolean isSticky);

    void removeOnNetworkChangeListener(NetworkReachability.NetworkChangedListener listener);

    void attach(Activity activity);

    void onDestroy();
}
