package androidx.appcompat.widget;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;

/**
 * Runs on the log-in page what its intent asks for (a timeout). kind picks the branch; target must be the type that branch casts to.
 */
public final class c1_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // The session ended for inactivity.
                ((LoginFragment) target).showAlert(R.string.AlertMessage_Session_Timeout, R.string.AlertTitle_Session_Timeout);
                break;
            }
        }
    }
}
