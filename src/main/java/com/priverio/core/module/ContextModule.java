package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;

/**
 * Provides the Context the SDK was initialized with.
 */
public class ContextModule {

    private final Context mContext;

    public ContextModule(Context context) {
        mContext = context;
    }

    @CoreScope
    public Context provideContext() {
        return mContext;
    }
}
