/*
 * Gates value-less data-provider results behind DataProviderUtils.isSafe, in the same way as
 * UiSafeDataProviderCallback but for SimpleDataProviderCallback. A constructor stores either a
 * Context or a Fragment weakly and sets the mode that tells the check which one to inspect. If the
 * check passes, onFailed and onRetrieved post onSafeFailure or onSafeSuccess to the handler from
 * DataProviderUtils.getUiHandler(); otherwise the result is discarded.
 */
package com.priverio.core.data.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.priverio.core.data.SimpleDataProviderCallback;
import com.priverio.rest.SBError;

import java.lang.ref.WeakReference;

public abstract class UiSafeSimpleDataProviderCallback implements SimpleDataProviderCallback {

    private WeakReference<Context> mContextWeakReference;
    private WeakReference<Fragment> mFragmentWeakReference;
    /**
     * Set once by the constructor: CONTEXT when only the Context reference is filled, FRAGMENT
     * when only the Fragment reference is.
     */
    private DataProviderUtils.MODE mMode;

    public UiSafeSimpleDataProviderCallback(Context context){
        mContextWeakReference  = new WeakReference<>(context);
        mMode = DataProviderUtils.MODE.CONTEXT;
    }

    public UiSafeSimpleDataProviderCallback(Fragment fragment){
        mFragmentWeakReference = new WeakReference<>(fragment);
        mMode = DataProviderUtils.MODE.FRAGMENT;
    }
    @Override
    public final void onFailed(final SBError sbError) {
        if (DataProviderUtils.isSafe(mMode, mContextWeakReference,mFragmentWeakReference)) {
            DataProviderUtils.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    onSafeFailure(sbError);
                }
            });
        }
    }

    /**
     * Success carries no payload, so only the signal is posted; subclasses get it through the
     * no-argument onSafeSuccess.
     */
    @Override
    public final void onRetrieved() {
        if (DataProviderUtils.isSafe(mMode, mContextWeakReference,mFragmentWeakReference)) {
            DataProviderUtils.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    onSafeSuccess();
                }
            });
        }
    }
    public abstract void onSafeSuccess();
    public abstract void onSafeFailure(SBError sbError);

}
