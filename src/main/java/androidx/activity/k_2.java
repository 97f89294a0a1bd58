package androidx.activity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;

/**
 * Runs on the log-in page what its intent asks for (the user on hold). kind picks the branch; target must be the type that branch casts to.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // The user's access is on hold.
                ((LoginFragment) target).showAlert(R.string.ER25108, R.string.AlertTitle_Sorry);
                break;
            }
        }
    }
}
