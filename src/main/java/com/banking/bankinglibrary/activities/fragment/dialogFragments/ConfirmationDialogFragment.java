/*
 * Holds the title, icon, message and event in plain fields set by newInstance, and builds an
 * AlertDialog from them in onCreateDialog. OK posts the event on the event bus when there is one;
 * Cancel goes to FragmentDialogClickListener kind 3.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.FragmentDialogClickListener;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.utils.Utils;

/**
 * A message with a title (and an icon, when iconRes is not -1), OK and Cancel; OK posts the event on the app's event
 * bus, Cancel (FragmentDialogClickListener kind 3) only closes the dialog.
 */
public class ConfirmationDialogFragment extends DialogFragment {
    private String title;
    private int iconRes;
    private String message;
    /**
     * May be null, in which case OK only closes the dialog.
     */
    private DialogConfirmationEvent event;

    public static ConfirmationDialogFragment newInstance(String title, int iconRes, String message,
            DialogConfirmationEvent event) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        // A retained instance keeps the same object when the activity is recreated, so the fields
        // set below survive a rotation without going through arguments.
        fragment.setRetainInstance(true);
        fragment.title = title;
        fragment.iconRes = iconRes;
        fragment.message = message;
        fragment.event = event;
        return fragment;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(Utils.getString(R.string.dialog_fragment_positive_button), (d, which) -> {
                    if (event != null) {
                        Utils.getEventBus().post(event);
                    }
                })
                .setNegativeButton(Utils.getString(R.string.ActionSheetButton_Cancel), new FragmentDialogClickListener(this, 3));
        // -1 marks no icon; any other value is passed to setIcon as a resource id.
        if (iconRes != -1) {
            dialog.setIcon(iconRes);
        }
        return dialog.create();
    }
}
