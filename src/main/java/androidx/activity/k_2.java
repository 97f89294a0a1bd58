package androidx.activity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.utils.Utils;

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
                AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(Utils.getString(R.string.ER25108));
                builder.title = Utils.getString(R.string.AlertTitle_Sorry);
                builder.positiveButtonText = Utils.getString(R.string.dialog_fragment_positive_button);
                builder.build().show(((LoginFragment) target).requireActivity().getSupportFragmentManager(), LoginFragment.class.getSimpleName());
                break;
            }
        }
    }
}
