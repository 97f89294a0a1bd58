/*
 * Shows an ErrorStatus as an AlertDialog with one positive button that reports the status's action
 * to a listener. create copies the title, message and action into the arguments, and
 * onCreateDialog reads them back from there. Because of this, the dialog's content survives the
 * fragment being recreated. The listener is a plain field and is not saved with the arguments.
 */
package com.banking.bankinglibrary.components.errorhandler;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Shows an error (arguments "extra_title", "extra_message", "extra_action"); its one button tells the listener the
 * action.
 */
public class ErrorDialogFragment extends DialogFragment {
    public interface ErrorActionListener {
        void onAction(ErrorStatus.Action action);
    }

    /**
     * Set only by create; a fragment the system recreates gets a null listener, so its button just
     * closes the dialog.
     */
    public ErrorActionListener backListener;

    public static ErrorDialogFragment create(ErrorStatus status, ErrorActionListener listener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.backListener = listener;
        Bundle args = new Bundle();
        args.putString("extra_title", status.title);
        args.putString("extra_message", status.message);
        args.putSerializable("extra_action", status.action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Read once when the dialog is built and captured by the button's lambda; a missing action
        // reads as null and is passed on as null.
        ErrorStatus.Action action = (ErrorStatus.Action) args.getSerializable("extra_action");
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("extra_title"))
                .setMessage(args.getString("extra_message"))
                .setPositiveButton(Utils.getString(R.string.dialog_fragment_positive_button), (dialog, which) -> {
                    if (backListener != null) {
                        backListener.onAction(action);
                    }
                })
                .create();
    }
}
