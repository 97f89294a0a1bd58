/*
 * Sends one status request as soon as its empty view exists, then reacts to each network reply the
 * base fragment passes to onNetworkEvent. A 1035 answer reads the status held in the session's
 * MFADataContainer. An ACCEPTED status, in any letter case, sends a client-credentials request.
 * The 1028 answer to that request marks the session logged in and hands control to the activity
 * controller's onLoginFinished. Every other outcome ends in a dialog whose retry button goes to
 * MFAPollStatusRetryListener.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.model.request.beans.MFAStatusInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import session.AppSession;

/**
 * Asks for the session's MFA status; once the server has accepted the second factor it finishes the log-in
 * (client credentials) and the app goes on as after any log-in; otherwise it offers to start MFA again.
 */
public class MFAPollStatusFragment extends BankingBaseFragment {
    /**
     * Set by each 1035 answer and cleared again by resetState.
     */
    public boolean accepted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a bare FrameLayout, so the only thing the user sees is the dialog shown
        // after a reply.
        return rootView = new FrameLayout(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendRequest(new MFAStatusInfoObj());
    }

    @Override
    public void onNetworkEvent(Message msg) {
        hideProgress();
        // Replies that are not ANSWERED, and answered replies with any other code, skip both
        // branches and reach the failure dialog below.
        if (msg.arg1 == NetworkService.ANSWERED && msg.arg2 == 1035) {
            String status = ((MFADataContainer) AppSession.getInstance()
                    .getDataContainer(MFADataContainer.class.getName())).getMFAStatus();
            // Calling equalsIgnoreCase on the literal means a null status gives false rather than
            // throwing, so it counts as not accepted.
            accepted = "ACCEPTED".equalsIgnoreCase(status);
            if (accepted) {
                sendRequest(new ClientCredentialInfoObj());
                return;
            }
        } else if (msg.arg1 == NetworkService.ANSWERED && msg.arg2 == 1028) {
            AppSession.getInstance().setLoggedIn(true);
            activityController().onLoginFinished();
            return;
        }
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.mfa_status_failed)
                .setPositiveButton(R.string.mfa_retry, new MFAPollStatusRetryListener(this))
                .show();
    }

    /** Forgets the status heard, before MFA starts again. */
    public void resetState() {
        accepted = false;
    }

    public void launchActivity(Intent intent, boolean finishing, boolean clearing) {
        startNextActivity(intent, finishing, clearing);
    }
}
