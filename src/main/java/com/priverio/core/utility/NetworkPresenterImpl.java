/*
 * Wraps NetworkReachability to report whether the device has a usable network and to show a
 * no-connectivity dialog on the attached activity. attach must run before showNetworkDialog or
 * dismissNetworkDialog, because both read mWeakActivity directly. attach builds the dialog for
 * that activity, and the dialog's OK button forwards to the listener stored by the latest
 * showNetworkDialog call. onDestroy dismisses the dialog, clears the activity reference and
 * unregisters the last listener passed to addOnNetworkChangeListener. Most public methods start
 * with checkInit, which throws when the reachability given to the constructor was null.
 */
package com.priverio.core.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.priverio.core.R;
import com.priverio.core.network.NetworkReachability;

import java.lang.ref.WeakReference;

public class NetworkPresenterImpl implements NetworkPresenter {
    /**
     * Held weakly so that the presenter does not keep a finished activity from being
     * garbage-collected.
     */
    private WeakReference<Activity> mWeakActivity;
    private NetworkReachability mNetworkReachability;
    /**
     * Only the most recent listener is remembered, and onDestroy unregisters just that one.
     */
    private NetworkReachability.NetworkChangedListener mListener;
    private DialogInterface.OnClickListener mOkClickListener;
    private Dialog mNoConnectivityDialog;

    public NetworkPresenterImpl(NetworkReachability networkReachability){
        mNetworkReachability = networkReachability;
    }
    @Override
    public void initialize(Context applicationContext) {
    }

    @Override
    public boolean shouldBlockUser() {
        return !hasValidNetwork();
    }

    /**
     * Reports only whether attach has run; after onDestroy clears the reference, this still
     * returns true.
     */
    private boolean checkAttached(){
        return mWeakActivity != null;
    }

    private boolean checkInit(){
        if(mNetworkReachability == null){
            throw new IllegalStateException(NetworkPresenterImpl.class.getName() + " class not initialized please call {@link NetworkReachability#initialize}.");
        }
        return true;
    }

    @Override
    public boolean hasValidNetwork() {
        checkInit();
        return mNetworkReachability.hasValidNetwork();
    }

    @Override
    public Dialog showNetworkDialog(DialogInterface.OnClickListener okClickListener) {
        checkInit();
        checkAttached();
        mOkClickListener = okClickListener;
        Activity activity = mWeakActivity.get();
        if (activity != null && !activity.isFinishing() && mNoConnectivityDialog != null && !mNoConnectivityDialog.isShowing()) {
            mNoConnectivityDialog.setCancelable(false);
            mNoConnectivityDialog.show();
            return mNoConnectivityDialog;
        }
        return null;
    }

    @Override
    public void dismissNetworkDialog() {
        checkInit();
        checkAttached();
        if(mNoConnectivityDialog!= null && mNoConnectivityDialog.isShowing()){
            mNoConnectivityDialog.dismiss();
        }
    }

    @Override
    public void addOnNetworkChangeListener(NetworkReachability.NetworkChangedListener listener, boolean isSticky) {
        checkInit();
        mListener = listener;
        mNetworkReachability.addOnNetworkChangeListener(mListener, isSticky);
    }

    @Override
    public void removeOnNetworkChangeListener(NetworkReachability.NetworkChangedListener listener) {
        checkInit();
        mNetworkReachability.removeOnNetworkChangeListener(listener);
    }

    @Override
    public void attach(Activity activity) {
        checkInit();
        // The dialog is built with this activity, so every attach replaces it with a new one tied
        // to the new activity.
        mWeakActivity = new WeakReference<>(activity);
        // Delegate to the listener set by the latest showNetworkDialog call
        mNoConnectivityDialog = createFeatureNotAvailableDialog(activity, (dialog, which) -> {
            if (mOkClickListener != null) {
                mOkClickListener.onClick(dialog, which);
            }
        });
    }

    @Override
    public void onDestroy() {
        checkInit();
        if(checkAttached()){
            if(mNoConnectivityDialog!= null && mNoConnectivityDialog.isShowing()){
                mNoConnectivityDialog.dismiss();
            }
            mWeakActivity.clear();
        }
        // Runs whether or not attach was called, and removes only the last listener registered
        // through this presenter.
        mNetworkReachability.removeOnNetworkChangeListener(mListener);
    }

    /**
     * The positive button calls okClickListener only when it is non-null, so a null listener just
     * closes the dialog.
     */
    private static AlertDialog createFeatureNotAvailableDialog(Activity activity, DialogInterface.OnClickListener okClickListener) {
        String title = activity.getString(R.string.sb__no_network_dialog_title);
        String message = activity.getString(R.string.sb__no_network_dialog_message);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.sb__ok, (dialog, which) -> {
                    if (okClickListener != null) {
                        okClickListener.onClick(dialog, which);
                    }
                });
        return dialogBuilder.create();
    }
}
