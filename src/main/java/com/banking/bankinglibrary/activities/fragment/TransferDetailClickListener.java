/*
 * Click listener on the transfer detail page that starts TransferActivity from the fragment's host
 * context and then finishes the detail screen. The detail page is not left behind under the new
 * transfer page.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.TransferActivity;

/**
 * Listener that opens the transfer page from the Transfer Detail page.
 */
@SuppressWarnings({"PMD.ClassNamingConventions"})
public final class TransferDetailClickListener implements View.OnClickListener
{
    public final TransferDetailFragment fragment;

    public TransferDetailClickListener(TransferDetailFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view)
    {
        Context context = this.fragment.hostContext;
        this.fragment.startActivity(new Intent(context, TransferActivity.class));
        this.fragment.finishScreen();
    }
}
