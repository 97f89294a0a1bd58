/*
 * Handles Retry on an MFA poll-status error dialog. It resets the fragment's state, then restarts
 * the flow with the try-again extra. The flow goes to the confirm-id screen when the session's
 * MFADataContainer holds at least one display number, and to the add-channel screen when the list
 * is empty. Both activities are launched through the fragment's launchActivity with the same two
 * flags.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;

import session.AppSession;

/**
 * Listener used when the user presses the Retry button on the error alert;
 * restarts the flow with the 'Try Again' flag.
 */
@SuppressWarnings({"PMD.ClassNamingConventions"})
public final class MFAPollStatusRetryListener implements DialogInterface.OnClickListener
{
    public final MFAPollStatusFragment fragment;

    public MFAPollStatusRetryListener(MFAPollStatusFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.fragment.resetState();
        // A list size of 1 or more picks confirmation of an existing number; size 0 picks adding a
        // channel.
        if (((MFADataContainer) AppSession.getInstance().getDataContainer(MFADataContainer.class.getName()))
                .getDisplayNumberList().size() >= 1)
        {
            final Intent intent = new Intent(this.fragment.hostContext, MFAConfirmIdActivity.class);
            intent.putExtra("keyTryAgain", true);
            this.fragment.launchActivity(intent, true, true);
        }
        else
        {
            final Intent intent = new Intent(this.fragment.hostContext, MFAAddChannelActivity.class);
            intent.putExtra("keyTryAgain", true);
            intent.putExtra("keyTryAgain", 3);
            this.fragment.launchActivity(intent, true, true);
        }
    }
}
