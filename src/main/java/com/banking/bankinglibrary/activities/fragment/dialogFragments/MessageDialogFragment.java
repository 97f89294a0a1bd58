package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * A message with a title (and an icon, unless -1) and an OK button; OK posts the dialog's event on the app's
 * event bus.
 */
public class MessageDialogFragment extends DialogFragment {
    private Object event;

    public static MessageDialogFragment newInstance(String title, int iconRes, String message, Object event) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putInt("icon", iconRes);
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        fragment.event = event;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setPositiveButton(R.string.dialog_fragment_positive_button, (dialog, which) -> {
                    if (event != null) {
                        Utils.getEventBus().post(event);
                    }
                });
        if (arguments.getInt("icon") != -1) {
            builder.setIcon(arguments.getInt("icon"));
        }
        return builder.create();
    }

    /** Shows the dialog under the tag, unless one is shown under it already. */
    public void showDialog(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null) {
            show(manager, tag);
        }
    }
}
