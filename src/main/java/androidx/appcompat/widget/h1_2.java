package androidx.appcompat.widget;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;

/**
 * Runs on the log-in page what its intent asks for (the service stopped). kind picks the branch; target must be the type that branch casts to.
 */
public final class h1_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // The service was stopped while the user was logged in.
                ((LoginFragment) target).showAlert(R.string.AlertMessage_Service_Stopped, R.string.AlertTitle_Sorry);
                break;
            }
        }
    }
}
