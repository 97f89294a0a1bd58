package com.banking.bankinglibrary.controller;

import android.content.Intent;
import android.view.KeyEvent;

import com.biocatch.client.android.sdk.BioCatchClient;

import session.AppSession;

/**
 * The base of the banking screens' parts; they can ask whether a user is logged in, end the session and close
 * their screen, and see the keys pressed on it.
 */
public class BankingBaseFragment extends BaseFragment {
    /** Injects the fragment's members; fragments with members to inject override it. */
    public void inject() {
    }

    /** The component that injects the fragment: the fragment itself, implementing its injector interface. */
    public Object generatedComponent() {
        return this;
    }

    /** The screen that holds the fragment. */
    public IFSActivityController activityController() {
        return (IFSActivityController) requireActivity();
    }

    /** The intent the holding screen was opened with. */
    public android.content.Intent activityIntent() {
        return requireActivity().getIntent();
    }

    public void showProgress() {
        showProgress(true);
    }

    /** Alerts the message. */
    public void showError(int messageRes) {
        showAlert(messageRes, com.banking.bankinglibrary.R.string.AlertTitle_Sorry);
    }

    public static boolean isLoggedIn() {
        return AppSession.getInstance().isLoggedIn();
    }

    /**
     * Ends the user's session (logged out; the session's token and answers dropped). Unless stayOnScreen, the
     * log-in screen opens in place of the app's screens; expired tells it that the session timed out.
     */
    public void endSession(boolean expired, boolean stayOnScreen) {
        AppSession.getInstance().clear();
        if (!stayOnScreen && getActivity() != null) {
            Intent intent = new Intent().setClassName(requireActivity(), "com.banking.bankinglibrary.activities.LoginActivity")
                    .putExtra("session_expired", expired)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /** Closes the screen this part is on. */
    public void finishScreen() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** A key pressed on the screen; true when this part used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Leaves the screen (its own way for parts that override it). */
    public void closeScreen() {
        finishScreen();
    }

    /** The screen's number for analytics; 0 for none. */
    public int getScreenId() {
        return 0;
    }

    /** Shows the progress indicator for the task with the id (a page loading, ...). */
    public void showProgress(int taskId) {
        showProgress(true);
    }

    public void hideProgress(int taskId) {
        hideProgress();
    }

    /** The request this part sent has been handled: its progress indicator goes. */
    public void setRequestComplete(boolean complete) {
        if (complete) {
            hideProgress();
        }
    }

    /** Tells the behaviour-biometrics session which part of the app the user is in, then runs the action. */
    public void startBioCatch(String contextName, Runnable action) {
        BioCatchClient.INSTANCE.changeContext(contextName);
        action.run();
    }
}
