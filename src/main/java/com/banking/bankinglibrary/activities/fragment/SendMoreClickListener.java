package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Goes back from the send-money confirmation to the send-money form, to send more.
 */
public final class SendMoreClickListener implements View.OnClickListener {
    public final P2PSendMoneyDetailsFragment fragment;

    public SendMoreClickListener(P2PSendMoneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.clearBackStack();
    }
}
