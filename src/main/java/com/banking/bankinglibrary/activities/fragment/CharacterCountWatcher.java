/*
 * Text watcher for the memo field of the send-money fragment. After each edit it stores the
 * remaining character count in the fragment, shows that count in the character_count view and
 * keeps the memo text in the fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

public final class CharacterCountWatcher implements TextWatcher {
    public final P2PSendMoneyFragment fragment;

    public CharacterCountWatcher(P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Remaining count is the allowed maximum minus the current length, e.g. 100 allowed and 12
        // typed shows 88. Nothing here clamps it, so text longer than the maximum shows a negative
        // count.
        this.fragment.remainingCharacters = this.fragment.maxCharacters - s.length();
        ((TextView) this.fragment.findView(R.id.character_count)).setText(Integer.toString(this.fragment.remainingCharacters));
        this.fragment.memoText = s.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
