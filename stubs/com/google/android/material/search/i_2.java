package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Stand-in for the listener material's SearchViewAnimationHelper puts on its hide animation (an anonymous class):
 * the search view is hiding while it runs and hidden once it ends.
 */
public final class i_2 extends AnimatorListenerAdapter {
    private final m_2 helper;

    public i_2(m_2 helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.a.setTransitionState(SearchView.TransitionState.HIDING);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.a.setVisibility(View.GONE);
        helper.a.setTransitionState(SearchView.TransitionState.HIDDEN);
    }
}
