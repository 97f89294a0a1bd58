/*
 * A ValueAnimator update listener with two modes fixed at construction. Mode 0 forwards each frame
 * to ReceiptCaptureFragment.onAnimatorUpdate with the held fragment. Any other mode casts the held
 * object to b_2 and copies the animated fraction into its field i.
 */
package com.priverio.capturestandalone.flows.receiptcapture;

import android.animation.ValueAnimator;

import g.b_2;

/**
 * Either forwards the animation update to the fragment or moves a drawable's progress to the animated fraction.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int switching_field;
    public final Object fragment;

    public AnimatorUpdateHandler(final Object fragment, final int switching_field) {
        this.switching_field = switching_field;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.switching_field) {
            default:
                // In this mode the held object must be a b_2, or the cast fails on the first
                // update.
                final b_2 drawable = (b_2) this.fragment;
                final float animatedFraction = valueAnimator.getAnimatedFraction();
                // The exact float comparison skips invalidateSelf when the fraction has not moved,
                // as with repeated 1.0 updates at the end, so only real changes trigger it.
                if (drawable.i != animatedFraction) {
                    drawable.i = animatedFraction;
                    drawable.invalidateSelf();
                    return;
                }
                return;
            case 0:
                ReceiptCaptureFragment.onAnimatorUpdate((ReceiptCaptureFragment) this.fragment, valueAnimator);
                return;
        }
    }
}
