/*
 * Fragment that gets a token for its activity, which must implement ZelleCallback.
 * requestZelleToken sends a token request carrying this instance's action id. A success reply
 * hands the token to the callback. A network error with code ZELLE_10072 opens step-up
 * authentication instead of being reported, and clears firstResume so every later resume opens
 * step-up again. Other errors go to onNetworkError, and a missing step-up URL goes to onError.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.dispatch.ActionRunner;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.StepUpAuthenticationActivity;
import com.banking.bankinglibrary.biocatch.BioCatchContext;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.userConfiguration.FiservZelleConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.JHAConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ZelleTokenDataContainer;
import com.banking.bankinglibrary.model.request.beans.ZelleTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import session.AppSession;

import java.util.UUID;

public class ZelleFragment extends BankingBaseFragment {
    /**
     * Set by requestZelleToken from the host activity. Until then, results and errors are dropped,
     * because every use checks for null.
     */
    public ZelleCallback listener;
    public boolean firstResume = true;
    public String actionId = "";
    /**
     * Registered as a field initializer, so it exists before the fragment starts, as
     * registerForActivityResult requires. Its result goes to the b_2 object built with this
     * fragment.
     */
    public final ActivityResultLauncher<Intent> stepUpLauncher = registerForActivityResult(new StartActivityForResult(),
            new androidx.camera.lifecycle.b_2(this, 0));

    public final void launchStepUp() {
        // The pridalia flag is checked first, so its configuration wins when both flags are set.
        // With neither flag the URL stays empty and onError is reported.
        String stepUpUrl = "";

        if (Utils.getBoolean(R.bool.pridalia_zelle_enabled)) {
            FiservZelleConfiguration pridaliaZelleConfiguration = (FiservZelleConfiguration) androidx.activity.n_2.configurationOf(FiservZelleConfiguration.class);
            stepUpUrl = pridaliaZelleConfiguration.getStepUpUrl();
        } else if (Utils.getBoolean(R.bool.jack_henry_zelle_enabled)) {
            JHAConfiguration jhaConfiguration = (JHAConfiguration) androidx.activity.n_2.configurationOf(JHAConfiguration.class);
            stepUpUrl = jhaConfiguration.getStepUpUrl();
        }

        // An empty or null URL reports the unexpected-error message through onError rather than
        // opening a step-up screen with no address.
        if (Utils.isNullOrEmpty(stepUpUrl)) {
            if (listener != null) {
                ErrorDataContainer errorDataContainer = new ErrorDataContainer();
                errorDataContainer.setErrorMessage(Utils.getString(R.string.AlertMessage_ZelleUnexpectedError));
                listener.onError(errorDataContainer);
            }
        } else {
            // The step-up screen gets a title and the URL, and its result comes back through
            // stepUpLauncher.
            Intent intent = new Intent(getHostContext(), StepUpAuthenticationActivity.class);
            intent.putExtra("KEY_SSO_WEBVIEW_TITLE", Utils.getString(R.string.NavBarTitle_Step_Up_Authentication));
            intent.putExtra("KEY_SSO_REQUEST_URL", stepUpUrl);
            stepUpLauncher.launch(intent);
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One random id per fragment instance, so every token request from this instance carries
        // the same action id.
        actionId = UUID.randomUUID().toString();
        startBioCatch(BioCatchContext.ZELLE.getContextName(), new ActionRunner(this, 3));
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zelle, container, false);
        return rootView;
    }

    @Override
    public final void onNetworkEvent(Message msg) {
        switch (msg.arg1) {
            case 2002:
                // arg2 1113 carries the token. Every event, handled or not, marks the request
                // complete.
                if (msg.arg2 == 1113) {
                    ZelleTokenDataContainer zelleTokenDataContainer = (ZelleTokenDataContainer) AppSession.getInstance().getDataContainer(ZelleTokenDataContainer.class.getName());
                    if (zelleTokenDataContainer != null && listener != null) {
                        listener.onSuccess(zelleTokenDataContainer.getToken());
                    }
                }
                setRequestComplete(true);
                break;
            case 2001:
            case 2004:
            case 2007:
            case 2008:
            case 2009:
            case 2016:
                // These six event codes are handled as failures: the status comes from the event
                // code and the error details from arg2.
                NetworkEventListener.Status status = NetworkEventListener.Status.fromCode(msg.arg1);
                int errorCode = msg.arg2;

                final String errorCodeString = "ZELLE_10072";

                ErrorDataContainer error = AppSession.getInstance().getErrorData(errorCode);
                // Code ZELLE_10072 starts step-up instead of an error callback, and clearing
                // firstResume makes onResume repeat the step-up launch.
                if (error != null && errorCodeString.equals(error.getErrorCode())) {
                    firstResume = false;
                    launchStepUp();
                } else if (listener != null) {
                    listener.onNetworkError(errorCode, status);
                }
                setRequestComplete(true);
                break;
            default:
                setRequestComplete(true);
                break;
        }
    }

    public final void onResume() {
        super.onResume();
        // Once step-up has been required, each resume launches it again, including the resume
        // after returning from the step-up screen.
        if (!firstResume) {
            launchStepUp();
        }
    }

    /**
     * Binds the host activity as the callback, throwing ClassCastException if it does not
     * implement ZelleCallback, then sends the token request.
     */
    public static void requestZelleToken(ZelleFragment zelleFragment) {
        zelleFragment.listener = (ZelleCallback) zelleFragment.getActivity();
        ZelleTokenInfoObj jsonRequest = new ZelleTokenInfoObj();
        String fiId = Utils.getString(R.string.fiid);
        jsonRequest.setFIID(fiId);
        jsonRequest.setFICustomerId(AppSession.getInstance().customerId);
        jsonRequest.setActionId(zelleFragment.actionId);
        zelleFragment.sendRequest(jsonRequest);
    }

    /**
     * The token on success, onError when no step-up URL is configured, and onNetworkError with the
     * raw arg2 code and derived status for the other failures.
     */
    public interface ZelleCallback {
        void onSuccess(String token);

        void onError(ErrorDataContainer errorDataContainer);

        void onNetworkError(int statusCode, NetworkEventListener.Status status);
    }
}
