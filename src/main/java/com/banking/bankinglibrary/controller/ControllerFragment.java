package com.banking.bankinglibrary.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import session.AppSession;

/**
 * A screen's part hosted by an IFSActivityController: it finds its views, sends requests to the banking server
 * through NetworkService and hears their answers (onNetworkEvent), shows progress while it waits and alerts when a
 * request fails.
 */
public class ControllerFragment extends Fragment implements NetworkService.RequestListener {
    public View rootView;
    public Context hostContext;
    public boolean isLoginPage;
    private View progressView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    /** The view of that id in the part's root view (the view it made, when it kept none). */
    public View findView(int id) {
        return (rootView != null ? rootView : requireView()).findViewById(id);
    }

    public Intent getHostIntent() {
        return requireActivity().getIntent();
    }

    public Context getHostContext() {
        return hostContext;
    }

    public Window getHostWindow() {
        return requireActivity().getWindow();
    }

    public Object getSystemService(String name) {
        return requireActivity().getSystemService(name);
    }

    /** The inflater for the screen's layouts, in the host activity's theme. */
    public LayoutInflater getThemedInflater(LayoutInflater inflater) {
        return inflater.cloneInContext(requireActivity());
    }

    /** Registers the request in the session with this part as its listener, and starts the service on it. */
    public void sendRequest(BaseInfoObj request) {
        AppSession session = AppSession.getInstance();
        session.requestType = request.getRequestType();
        session.addRequest(request, request.getRequestId());
        session.setRequestListener(request.getRequestId(), this);
        updateProgressVisibility();
        Intent intent = new Intent(hostContext, NetworkService.class);
        intent.putExtra("requestId", request.getRequestId());
        hostContext.startService(intent);
    }

    /** Shows the progress indicator while a request is on its way. */
    public void updateProgressVisibility() {
        showProgress(true);
    }

    /** Shows an indeterminate progress indicator over the screen; blocking keeps touches from the screen below. */
    public void showProgress(boolean blocking) {
        if (progressView == null) {
            FrameLayout overlay = new FrameLayout(requireActivity());
            overlay.setClickable(blocking);
            ProgressBar bar = new ProgressBar(requireActivity());
            overlay.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ((ViewGroup) getHostWindow().getDecorView()).addView(overlay,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progressView = overlay;
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            ((ViewGroup) progressView.getParent()).removeView(progressView);
            progressView = null;
        }
    }

    @Override
    public void onNetworkEvent(Message msg) {
        hideProgress();
        if (msg.arg1 != NetworkService.ANSWERED) {
            handleError(msg);
        }
    }

    public void handleError(Message msg) {
        handleMessage(msg);
    }

    /** Alerts that a request failed: with the server's own message when it sent one. */
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case NetworkService.SERVER_ERROR:
                ErrorDataContainer error = AppSession.getInstance().getErrorData(msg.arg2);
                String message = error == null ? null : error.getErrorMessage();
                if (message == null) {
                    showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                } else {
                    showAlertMessage(R.string.AlertTitle_Sorry, message);
                }
                break;
            case NetworkService.NETWORK_ERROR:
                showAlert(R.string.AlertMessage_NetworkErrorInternet, R.string.AlertTitle_Sorry);
                break;
            default:
                showAlert(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                break;
        }
    }

    public void showAlert(int messageRes, int titleRes) {
        showAlertMessage(titleRes, Utils.getString(messageRes));
    }

    public void showAlertMessage(int titleRes, String message) {
        showAlertWithButton(titleRes, R.string.dialog_fragment_positive_button, message);
    }

    public void showAlertWithButton(int titleRes, int buttonRes, String message) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(message);
        builder.title = Utils.getString(titleRes);
        builder.positiveButtonText = Utils.getString(buttonRes);
        builder.build().show(requireActivity().getSupportFragmentManager(), getClass().getSimpleName());
    }

    /** Starts the next screen; finishing closes the host, clearing clears the task above the next screen. */
    public void startNextActivity(Intent intent, boolean finishing, boolean clearing) {
        if (clearing) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        if (finishing) {
            requireActivity().finish();
        }
    }

    /** The host's new intent, passed on by the host. */
    public void onNewIntent(Intent intent) {
    }
}
