package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import app.launch.LoginAttemptState;
import session.AppSession;

/**
 * The base of the log-in pages: an answered log-in request goes to handleLoginState, a refused one to
 * handleMessage; a finished log-in opens the session and hands over to the host screen.
 */
public class LoginBaseFragment extends BankingBaseFragment {
    /** The server has locked the user out (too many wrong passwords). */
    public static boolean lockedOut;

    public final LoginAttemptState loginAttemptState = LoginAttemptState.getInstance();
    /** The log-in waits for the MFA screens. */
    public boolean mfaPending;
    public boolean loginPending;

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        if (msg.arg1 == NetworkService.ANSWERED) {
            handleLoginState();
        } else if (AppSession.getInstance().currentRequest == 1025 && msg.arg1 == NetworkService.SERVER_ERROR) {
            lockedOut = AppSession.getInstance().getErrorData(1025) != null
                    && Utils.getString(R.string.multiple_invalid_login_attempts)
                            .equalsIgnoreCase(AppSession.getInstance().getErrorData(1025).getErrorCode());
        }
    }

    /** The log-in request last sent was answered. */
    public void handleLoginState() {
    }

    /** Back on the log-in page; true when the page has reset its log-in. */
    public boolean resetLoginOnBack() {
        return false;
    }

    public void clearCredentials() {
    }

    public void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    /** Asks for the client credentials (1028), the last step of a log-in. */
    public void requestClientCredentials(ClientCredentialInfoObj request, boolean pending) {
        setLoginPending(pending);
        sendRequest(request);
    }

    /** The MFA check has passed: the log-in goes on to the client credentials. */
    public void completeLogin() {
        requestClientCredentials(new ClientCredentialInfoObj(), true);
    }

    /** The FI's own text for a server error code, or null. */
    public String getCustomErrorMessage(String errorCode) {
        LocalizationLabel label = Utils.getLocalizationLabel(errorCode);
        return label == null || TextUtils.isEmpty(label.getString()) ? null : label.getString();
    }

    /** This version of the app (1005) or of the OS (1006) is no longer served. */
    public void showDeprecationScreen(int code) {
        showAlert(code == 1005 ? R.string.AlertMessage_AppUpdateRequired : R.string.AlertMessage_OsUpdateRequired,
                R.string.AlertTitle_Sorry);
    }

    /** The user is logged in: the attempts start over, and the host screen takes the result and goes on. */
    public void finishLogin(Intent result) {
        setLoginPending(false);
        lockedOut = false;
        AppSession.getInstance().setLoggedIn(true);
        loginAttemptState.state = LoginAttemptState.initialState;
        loginAttemptState.firstAttemptTime = loginAttemptState.lastAttemptTime = 0L;
        loginAttemptState.save();
        hideProgress();
        Activity host = requireActivity();
        host.setResult(Activity.RESULT_OK, result);
        if (host instanceof IFSActivityController) {
            ((IFSActivityController) host).onLoginFinished();
        }
    }
}
