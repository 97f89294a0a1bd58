package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/**
 * Stand-in for material's SearchViewAnimationHelper (package-private in material; no source can name it): a: the
 * search view it moves; c(show): the set that slides the view in (show) or out.
 */
public final class m_2 {
    public final SearchView a;

    public m_2(SearchView searchView) {
        a = searchView;
    }

    public AnimatorSet c(boolean show) {
        float height = a.getHeight();
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(a, "translationY", show ? height : 0f, show ? 0f : height));
        return set;
    }
}
