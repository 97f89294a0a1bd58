/*
 * Tracks connectivity by registering itself for the platform connectivity broadcast, then passes
 * lost and recovered events on to the registered listeners. initialize must run before anything
 * reads the network, because it stores the context that hasValidNetwork uses, seeds the last
 * announced state and registers the receiver. onReceive turns each broadcast into at most one
 * event. It uses notifiedAfterNetworkLost so that recovery is reported only after a loss, and a
 * recovery may also start pending draft receipt uploads.
 */
package com.priverio.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.priverio.core.CoreState;
import com.priverio.core.SensibillCore;
import com.priverio.core.SensibillSDK;
import com.priverio.core.receipt.upload.ReceiptUploadWorker;
import com.priverio.core.utility.BackgroundDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * This implementation leverages the Android BroadcastReceiver mechanism to get notified for netwrok changes.
 */
public class NetworkReachabilityImpl extends BroadcastReceiver implements NetworkReachability {
    private boolean mIsInit;
    private Context mContext;
    /**
     * True while the network is known to be up or its return has been announced, and false after a
     * loss has been announced. It starts true, and initialize then sets it from the current
     * network.
     */
    private boolean notifiedAfterNetworkLost;
    private List<NetworkChangedListener> mListeners;
    /**
     * Read only on recovery, to skip uploads while the app is in the background.
     */
    BackgroundDetector mBackgroundDetector;

    public NetworkReachabilityImpl(BackgroundDetector backgroundDetector) {
        mBackgroundDetector = backgroundDetector;
        notifiedAfterNetworkLost = true;
        mListeners = new ArrayList<>();
        mIsInit = false;
    }

    private void notifyNetworkLost() {
        for(final NetworkChangedListener networkChangedListener : mListeners) {
            networkChangedListener.onNetworkLost();
        }
    }

    private void notifyNetworkRecovered() {
        for(final NetworkChangedListener networkChangedListener : mListeners) {
            networkChangedListener.onNetworkRecovered();
        }
    }


    @Override
    public void addOnNetworkChangeListener(final NetworkChangedListener onNetworkChangedListener, final boolean notifyIfCurrentState) {
        // Duplicates are ignored, and a listener that is already present gets no immediate
        // callback even when notifyIfCurrentState is true.
        if(!mListeners.contains(onNetworkChangedListener)) {
            mListeners.add(onNetworkChangedListener);
            if(notifyIfCurrentState) {
                // Reads mContext, so this needs initialize to have run first.
                if (hasValidNetwork()) {
                    onNetworkChangedListener.onNetworkRecovered();
                } else {
                    onNetworkChangedListener.onNetworkLost();
                }
            }
        }
    }

    @Override
    public boolean hasValidNetwork() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
    }

    @Override
    public void initialize(final Context context) {
        if(mIsInit) {
            mContext.unregisterReceiver(this);
            mIsInit = true;
        }
        mContext = context.getApplicationContext();
        // When the network is up at this point, a later connected broadcast raises nothing. When
        // it is down, the first connected broadcast raises onNetworkRecovered even though no loss
        // was announced.
        notifiedAfterNetworkLost = hasValidNetwork();
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // If a SecurityException is caught here, the receiver stays unregistered and no events
            // arrive.
            mContext.registerReceiver(this, intentFilter);
        } catch(final SecurityException error) {
            Log.getStackTraceString(error);
        }
    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(this);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that carry no extras are ignored entirely.
        if (intent.getExtras() != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null) {
                try {
                    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting())) {
                        // Example: a loss broadcast sets the flag to false, the next connected
                        // broadcast flips it back and notifies once, and further connected
                        // broadcasts do nothing until another loss.
                        if(!notifiedAfterNetworkLost) {
                            notifiedAfterNetworkLost = true;
                            notifyNetworkRecovered();
                            // Once the network is back, start uploading pending draft receipts
                            // if the app is in the foreground and the SDK is started.
                            SensibillCore sensibillCore = SensibillSDK.INSTANCE;
                            if (!mBackgroundDetector.isInBackground() && sensibillCore.getState() == CoreState.STARTED) {
                                ReceiptUploadWorker.Companion.startPendingDraftReceiptsUpload(context);
                            }
                        }
                    } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)){
                        notifiedAfterNetworkLost = false;
                        notifyNetworkLost();
                    }
                } catch(final SecurityException error) {
                    Log.getStackTraceString(error);
                }
            }
        }
    }

    @Override
    public void removeOnNetworkChangeListener(final NetworkChangedListener onNetworkChangedListener) {
        if(mListeners.contains(onNetworkChangedListener)) {
            mListeners.remove(onNetworkChangedListener);
        }
    }
}
