/*
 * Delivers data-provider results to subclass code only while the Context or Fragment given at
 * construction still passes DataProviderUtils.isSafe. Each constructor fills one weak reference
 * and records in the mode which one the check should read. onFailed and onRetrieved run that
 * check, then post onSafeFailure or onSafeSuccess to the handler from
 * DataProviderUtils.getUiHandler(). When the check fails, the result is dropped and neither
 * abstract method runs.
 */
package com.priverio.core.data.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.rest.SBError;

import java.lang.ref.WeakReference;

/**
 * Extension of DataProviderCallback that is easily UI destruction (or backgrounding) safe.
 */
public abstract class UiSafeDataProviderCallback<T> implements DataProviderCallback<T> {

    /**
     * Held weakly so that a pending request does not keep the screen reachable; whichever
     * reference the chosen constructor leaves unset stays null.
     */
    private WeakReference<Context> mContextWeakReference;
    private WeakReference<Fragment> mFragmentWeakReference;
    private DataProviderUtils.MODE mMode;

    public UiSafeDataProviderCallback(Context context){
        mContextWeakReference = new WeakReference<>(context);
        mMode = DataProviderUtils.MODE.CONTEXT;

    }

    public UiSafeDataProviderCallback(Fragment fragment){
        mFragmentWeakReference = new WeakReference<>(fragment);
        mMode = DataProviderUtils.MODE.FRAGMENT;
    }

    /**
     * Final so that subclasses cannot bypass the gate; they receive results through the two
     * abstract methods instead.
     */
    @Override
    public final void onFailed(final SBError sbError) {
        if(DataProviderUtils.isSafe(mMode,mContextWeakReference,mFragmentWeakReference)) {
            DataProviderUtils.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    onSafeFailure(sbError);
                }
            });
        }
    }

    @Override
    public final void onRetrieved(final T retrievedObject) {
        if(DataProviderUtils.isSafe(mMode,mContextWeakReference,mFragmentWeakReference)) {
            DataProviderUtils.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    onSafeSuccess(retrievedObject);
                }
            });
        }
    }



    public abstract void onSafeFailure(SBError sbError);

    public abstract void onSafeSuccess(T retrievedObject);
}
