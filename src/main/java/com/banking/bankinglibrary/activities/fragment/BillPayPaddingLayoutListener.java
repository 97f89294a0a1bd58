/*
 * Sets the top padding of the bill-pay fragment's content view once, from the screen height and
 * the measured root height, after the first global layout pass.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.Point;
import android.view.ViewTreeObserver;

public final class BillPayPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BillPayExistingPayeeFragment fragment;

    public BillPayPaddingLayoutListener(BillPayExistingPayeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        BillPayExistingPayeeFragment bankingFragment = fragment;
        // The listener unregisters itself first, so it runs only once per registration and the
        // padding it sets cannot retrigger it on the next layout pass.
        bankingFragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        Point size = new Point();
        bankingFragment.getActivity()
                .getWindowManager().getDefaultDisplay().getSize(size);
        int screenHeight = size.y;

        int footerHeight = screenHeight >> 1;
        // Half the screen height, minus any screen space the root view leaves unused: a 1920 px
        // screen with a 1600 px root gives 960 - 320 = 640.
        int padding = footerHeight
                - Math.max(screenHeight - bankingFragment.rootView.getMeasuredHeight(), 0);
        bankingFragment.contentView.setPadding(0, padding, 0, 0);
    }
}
