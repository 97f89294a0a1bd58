package androidx.activity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Runs on the log-in screen what its intent asks for (a timeout, mobile access required). kind picks the branch; target must be the type that branch casts to.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // The session ended for inactivity: the log-in screen says so.
                AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(Utils.getString(R.string.AlertMessage_Session_Timeout));
                builder.title = Utils.getString(R.string.AlertTitle_Session_Timeout);
                builder.positiveButtonText = Utils.getString(R.string.dialog_fragment_positive_button);
                builder.build().show(((LoginActivity) target).getSupportFragmentManager(), LoginFragment.class.getSimpleName());
                break;
            }
            default: {
                // This version of the app may no longer be used for mobile access.
                ((LoginFragment) target).showAlert(R.string.AlertMessage_MobileAccessRequired, R.string.AlertTitle_MobileAccessRequired);
                break;
            }
        }
    }
}
