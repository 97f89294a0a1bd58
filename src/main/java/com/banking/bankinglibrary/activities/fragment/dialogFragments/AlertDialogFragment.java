package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.utils.Utils;

/**
 * An alert with a title, a message and one or two buttons; a button with an event posts it on the app's event bus
 * when pressed. Made with its Builder.
 */
public class AlertDialogFragment extends DialogFragment {
    private Builder builder;

    public static class Builder implements java.io.Serializable {
        public final String message;
        public String title;
        public String positiveButtonText;
        public DialogConfirmationEvent positiveEvent;
        /** Told when the positive button is pressed, before its event is posted; not kept when the system makes the alert again. */
        public transient DialogInterface.OnClickListener positiveListener;
        public String negativeButtonText;
        public DialogConfirmationEvent negativeEvent;

        public Builder(String message) {
            this.message = message;
        }

        public AlertDialogFragment build() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            // In the arguments, where the alert that the system makes again (e.g. on a turn) finds it too.
            Bundle args = new Bundle();
            args.putSerializable("builder", this);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = (Builder) requireArguments().getSerializable("builder");
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButton(builder.positiveButtonText, (d, which) -> {
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onClick(d, which);
                    }
                    post(builder.positiveEvent);
                });
        if (builder.negativeButtonText != null) {
            dialog.setNegativeButton(builder.negativeButtonText, (d, which) -> post(builder.negativeEvent));
        }
        return dialog.create();
    }

    private static void post(DialogConfirmationEvent event) {
        if (event != null) {
            Utils.getEventBus().post(event);
        }
    }
}
