/*
 * Begins a transaction on the second fragment manager; requireNonNull throws NullPointerException
 * first if the other is null.
 */
package androidx.appcompat.widget;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** A fragment transaction on the fragment manager. */
public final class t0_2 {
    private t0_2() {
    }

    public static FragmentTransaction a(FragmentManager checked, FragmentManager fragmentManager) {
        java.util.Objects.requireNonNull(checked);
        return fragmentManager.beginTransaction();
    }
}
