package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.AppPropertyException;

import callbacks.ActivityCallback;
import callbacks.PostLoginCallback;
import app.launch.ConditionMapper;
import session.AppSession;
import analytics.AnalyticsTracker2;

/**
 * Time-based One-Time Password enablement screen displays here. Clicking on hyperlinked authentication links diverts the user to 3rd party authentication app.
 *
 */
public class TotpEnablementPromptFragment extends BankingBaseFragment {
    public WebView webView;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set from the arguments in onCreate and null when there are none; that value is passed as it
     * is to ConditionMapper and onConditionCompleted.
     */
    public PostLoginCondition.PostLoginConditionType postLoginConditionType;

    /**
     * Closing this screen ends the session, with both flags false.
     */
    @Override
    public final void closeScreen() {
        endSession(false, false);
    }

    @Override
    public final int getScreenId() {
        return 13;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tests the event's own key code rather than the keyCode parameter. Outside touches and
        // cancel are disabled, so the user must choose Yes, handled by TotpPromptExitListener, or
        // No, which only closes the dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(Utils.getString(R.string.Exit_confirmation_temp))
                    .setTitle(Utils.getString(R.string.AlertTitle_Confirmation))
                    .setPositiveButton(R.string.AlertButton_Yes, new TotpPromptExitListener(this))
                    .setNegativeButton(R.string.AlertButton_No, null);
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Returning true consumes the back press, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView = (WebView) findView(R.id.sso_browser);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new TotpWebViewClient());
        // Hidden until a load of a valid URL has been issued or a saved page restored, so nothing
        // shows when the condition is handed back.
        webView.setVisibility(View.GONE);
        // On recreation the WebView restores the history saved in onSaveInstanceState and the
        // prompt URL is not loaded again. If restoreState returns null, the view stays hidden.
        if (savedInstanceState != null) {
            if (webView.restoreState(savedInstanceState) != null) {
                webView.setVisibility(View.VISIBLE);
            }
        } else {
            String totpPromptUrl = ((UserConfigurationDataContainer) AppSession.getInstance()
                    .getDataContainer(UserConfigurationDataContainer.class.getName())).getTotpPromptUrl();
            Utils.logDebug();
            webView.setWebViewClient(new TotpWebViewClient());
            boolean isValidUrl = true;
            // A null URL, an empty URL, and one that fails Patterns.WEB_URL all count as invalid
            // and take the completion path below.
            if (totpPromptUrl != null && !totpPromptUrl.isEmpty()) {
                if (!Patterns.WEB_URL.matcher(totpPromptUrl).matches()) {
                    Utils.logDebug();
                    isValidUrl = false;
                }
            } else {
                isValidUrl = false;
            }
            if (isValidUrl) {
                try {
                    // The view becomes visible only after loadUrl returns. If AppPropertyException
                    // is thrown, the view stays hidden and no completion is reported.
                    webView.loadUrl(totpPromptUrl, Utils.getRequestHeaders());
                    webView.setVisibility(View.VISIBLE);
                } catch (AppPropertyException e) {
                    Utils.logDebug();
                }
            } else {
                // Without a usable prompt URL the condition is handed back to the activity
                Utils.logDebug();
                // Completion is reported only when the host activity implements PostLoginCallback;
                // otherwise the WebView stays hidden.
                if (getActivity() instanceof PostLoginCallback) {
                    ((PostLoginCallback) getActivity()).onConditionCompleted(postLoginConditionType);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cast applies to whatever is stored under POST_LOGIN_CONDITION_TYPE, so the
            // caller must put a PostLoginConditionType there.
            postLoginConditionType = (PostLoginCondition.PostLoginConditionType) arguments.getSerializable("POST_LOGIN_CONDITION_TYPE");
        }
        // The activity gets the mapped condition details here in onCreate, before the view is
        // created.
        if (getActivity() instanceof ActivityCallback) {
            ((ActivityCallback) getActivity()).setConditionDetails(ConditionMapper.map(postLoginConditionType));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is also stored in the rootView field.
        return rootView = getThemedInflater(inflater).inflate(R.layout.totp_enablement_prompt_layout, null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView history so that onActivityCreated can restore it after recreation
        // instead of reloading the prompt.
        webView.saveState(outState);
    }

    public final class TotpWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            view.getTitle();
            Utils.logDebug();
            String title = view.getTitle();
            TotpEnablementPromptFragment fragment = TotpEnablementPromptFragment.this;
            // A title containing 404 is taken as a missing prompt page and completes the
            // condition. Progress 102 is hidden only on the other branch.
            if (title != null && view.getTitle().contains("404")) {
                Utils.logDebug();
                if (fragment.getActivity() instanceof PostLoginCallback) {
                    ((PostLoginCallback) fragment.getActivity()).onConditionCompleted(fragment.postLoginConditionType);
                }
            } else {
                fragment.hideProgress(102);
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getTitle();
            Utils.logDebug();
            TotpEnablementPromptFragment.this.showProgress(102);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // An SSL error completes the condition, the same way a 404 page does.
            Utils.logDebug();
            TotpEnablementPromptFragment fragment = TotpEnablementPromptFragment.this;
            if (fragment.getActivity() instanceof PostLoginCallback) {
                ((PostLoginCallback) fragment.getActivity()).onConditionCompleted(fragment.postLoginConditionType);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Utils.logDebug();
            UserConfigurationDataContainer container = (UserConfigurationDataContainer) AppSession.getInstance()
                    .getDataContainer(UserConfigurationDataContainer.class.getName());
            String googleAuthenticatorUrl = container.getGoogleAuthenticatorUrl();
            String microsoftAuthenticatorUrl = container.getMicrosoftAuthenticatorUrl();
            // The authenticator package names follow the last '=' of their store URLs
            String googlePackage = googleAuthenticatorUrl.substring(googleAuthenticatorUrl.lastIndexOf("=") + 1);
            String microsoftPackage = microsoftAuthenticatorUrl.substring(microsoftAuthenticatorUrl.lastIndexOf("=") + 1);
            if (url.startsWith("cma://?response=")) {
                String response = url.substring(16);
                TotpEnablementPromptFragment fragment = TotpEnablementPromptFragment.this;
                if (response.startsWith("loadGoogleAuthenticator")) {
                    boolean installed = false;
                    Context context = fragment.hostContext;
                    try {
                        // getApplicationInfo throws NameNotFoundException for a package that is
                        // not installed, which leaves installed false.
                        context.getPackageManager().getApplicationInfo(googlePackage, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed, the store page is opened instead
                    }
                    if (installed) {
                        fragment.startActivity(fragment.getActivity().getPackageManager().getLaunchIntentForPackage(googlePackage));
                    } else {
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googleAuthenticatorUrl)));
                    }
                } else if (response.startsWith("loadMicrosoftAuthenticator")) {
                    boolean installed = false;
                    Context context = fragment.hostContext;
                    try {
                        context.getPackageManager().getApplicationInfo(microsoftPackage, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed, the store page is opened instead
                    }
                    if (installed) {
                        fragment.startActivity(fragment.getActivity().getPackageManager().getLaunchIntentForPackage(microsoftPackage));
                    } else {
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(microsoftAuthenticatorUrl)));
                    }
                } else if (response.startsWith("success")) {
                    PostLoginCondition.PostLoginConditionType type = fragment.postLoginConditionType;
                    // Analytics tracks success only for the TOTP_PROMPT type; other condition
                    // types still complete below.
                    if (type == PostLoginCondition.PostLoginConditionType.TOTP_PROMPT) {
                        AnalyticsTracker2.trackEvent(IfsAppEvent.TRACK_TOTP_PROMPT_SUCCESS);
                    }
                    if (fragment.getActivity() instanceof PostLoginCallback) {
                        ((PostLoginCallback) fragment.getActivity()).onConditionCompleted(type);
                    }
                }
                return true;
            }
            return false;
        }
    }
}
