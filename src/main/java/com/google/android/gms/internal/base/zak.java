/*
 * Drawable cache keyed by any object, with BoundedCache constructed from 0.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import j0.BoundedCache;

public final class zak extends BoundedCache<Object, Drawable> {
    protected zak() {
        super(0);
    }
}
