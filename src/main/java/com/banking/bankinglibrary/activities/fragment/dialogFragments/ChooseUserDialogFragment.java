/*
 * Shows the retail and business user ids as two rows, hiding a row whose id is empty, and sends
 * row, remove and cancel taps to click dispatchers by kind. The id the remove button acts on is
 * fixed when the view is made. createRemoveUserDialog builds the yes/close question; yes clears
 * the stored id under the key savedUserKey gives for the business flag, then closes the sheet.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActivityClickDispatcher;
import com.banking.bankinglibrary.activities.ActivityClickListener;
import com.banking.bankinglibrary.activities.FragmentClickDispatcher;
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.launch.SecureStorage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The bottom sheet that lets the user pick one of the saved user ids (the retail one and the business one), or
 * remove one; the log-in page hears the pick (onUserSelected) or that none was picked (onResult).
 */
public class ChooseUserDialogFragment extends BottomSheetDialogFragment {
    public final String retailUser;
    public final String selectedValue;
    public final Function1<String, Unit> onUserSelected;
    public final Function1<String, Unit> onResult;
    /** The user id the remove button applies to. */
    public String savedUser;

    public ChooseUserDialogFragment(String retailUser, String businessUser, Function1<String, Unit> onUserSelected,
                                    Function1<String, Unit> onResult) {
        this.retailUser = retailUser;
        // selectedValue holds the business user id passed in, not a picked value.
        this.selectedValue = businessUser;
        this.onUserSelected = onUserSelected;
        this.onResult = onResult;
    }

    /**
     * True when at least one of the two ids is non-empty, e.g. retail "" and business "abc" gives
     * true.
     */
    public boolean hasUsers() {
        return !TextUtils.isEmpty(retailUser) || !TextUtils.isEmpty(selectedValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_user_sheet, container, false);
        bindUser(view.findViewById(R.id.choose_user_retail), retailUser, new FragmentClickDispatcher(this, 6));
        bindUser(view.findViewById(R.id.choose_user_business), selectedValue, new ActionClickDispatcher(this, 6));
        // The retail id wins when both are set; with retail "" and business "abc", remove acts on
        // "abc".
        savedUser = TextUtils.isEmpty(retailUser) ? selectedValue : retailUser;
        view.findViewById(R.id.choose_user_remove).setOnClickListener(new ActivityClickDispatcher(this, 4));
        view.findViewById(R.id.choose_user_cancel).setOnClickListener(new ActivityClickListener(this, 3));
        return view;
    }

    private void bindUser(TextView row, String user, View.OnClickListener listener) {
        // Empty or null ids hide the row, so an empty id is never offered as a pick.
        row.setVisibility(TextUtils.isEmpty(user) ? View.GONE : View.VISIBLE);
        row.setText(user);
        row.setOnClickListener(listener);
    }

    /** Asks whether to forget the saved user id; yes forgets it and closes the sheet. */
    public Dialog createRemoveUserDialog(String message, boolean business) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(Utils.getString(R.string.dialog_fragment_positive_button), (dialog, which) -> {
                    // The flag is true for a business removal, or when the id being removed equals
                    // the business id, so both paths clear the business entry.
                    SecureStorage.putString(androidx.activity.n_2.savedUserKey(business || savedUser.equals(selectedValue)), null);
                    dismiss();
                })
                .setNegativeButton(Utils.getString(R.string.close), null)
                .create();
    }
}
