/*
 * Shows the BillPay terms and conditions in a WebView with accept and decline buttons, and first
 * asks the server for the disclosures. onActivityCreated binds the views, sets up the WebView, and
 * wires the buttons and four view-model observers. It then shows progress and sends a
 * language-specific DisclosuresQuery through sendRequest. sendRequest registers the request with
 * AppSession by id, makes DisclosuresViewModel its listener, and starts NetworkService. The
 * response and error LiveData of the view model drive the screen from there. The inner WebView
 * client pairs progress id 102 with page starts and finishes, and falls back to the no-disclosures
 * layout when loading fails.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActivityClickDispatcher;
import com.banking.bankinglibrary.activities.ClickActionDispatcher;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.DisclosuresQuery;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosuresInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import session.AppSession;
import viewmodels.DisclosuresViewModel;

/**
 * Fragement for prompting the user to agree to terms and conditions before enrolling
 * in BillPay.
 */
@SuppressWarnings("PMD.ExcessiveImports")
public class BillPayDisclosuresFragment extends BankingBaseFragment {
    public WebView disclosureWebView;
    public Button acceptButton;
    public Button declineButton;
    public LinearLayout disclosureLayout;
    public LinearLayout noDisclosuresLayout;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the fragment arguments in onCreateView.
     */
    public String screenTitle;
    /**
     * Created in onActivityCreated; it must exist before sendRequest, which registers it as the
     * request listener.
     */
    public DisclosuresViewModel viewModel;

    /**
     * The intent carries only the request id, so the request object goes through the AppSession
     * registry and not through the intent. Registration and the listener are set up before the
     * service is started.
     */
    public final void sendRequest(BillPayBaseInfoObj requestInfo) {
        long requestId = requestInfo.getRequestId();
        AppSession session = AppSession.getInstance();
        // Session-wide field that each send overwrites with the latest request type.
        session.requestType = requestInfo.getRequestType();
        session.addRequest(requestInfo, requestId);
        session.setRequestListener(requestId, viewModel);
        Intent intent = new Intent(getHostContext(), NetworkService.class);
        intent.putExtra("requestId", requestId);
        startServiceIntent(intent);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so its LiveData outlives a view recreation of
        // the same fragment.
        viewModel = new ViewModelProvider(this).get(DisclosuresViewModel.class);
        disclosureWebView = (WebView) findView(R.id.bp_disclosure_webview);
        acceptButton = (Button) findView(R.id.bp_disclosure_accept);
        declineButton = (Button) findView(R.id.bp_disclosure_decline);
        disclosureLayout = (LinearLayout) findView(R.id.disclosure_layout);
        noDisclosuresLayout = (LinearLayout) findView(R.id.no_disclosures_layout);
        disclosureWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        disclosureWebView.setScrollbarFadingEnabled(true);
        // Passing false clears only the in-memory resource cache; disk cache files are kept.
        disclosureWebView.clearCache(false);
        WebSettings settings = disclosureWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        disclosureWebView.setWebViewClient(new DisclosureWebViewClient());
        acceptButton.setOnClickListener(new ClickActionDispatcher(this, 2));
        declineButton.setOnClickListener(new ActivityClickDispatcher(this, 2));
        // Each observer is bound to this fragment's lifecycle, so callbacks stop when the fragment
        // is destroyed.
        viewModel.disclosuresResponse.observe(this, new DisclosuresResponseObserver(this, 0));
        viewModel.disclosuresError.observe(this, new DisclosuresErrorObserver(this, 0));
        viewModel.enrollResponse.observe(this, new EnrollResponseObserver(this, 0));
        viewModel.enrollError.observe(this, new EnrollErrorObserver(this, 0));
        // Progress id 102 is shown before the request goes out; the WebView client hides the same
        // id when a page finishes or fails.
        showProgress(102);
        DisclosuresQuery query = new DisclosuresQuery();
        // The language code and location come from string resources, so the query follows the
        // app's localized resources.
        query.setLanguageCode(Utils.getString(R.string.bill_pay_locale));
        query.setLanguageLocation(Utils.getString(R.string.bill_pay_location));
        sendRequest(new BillPayDisclosuresInfoObj(query));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires fragment arguments; a fragment created without them throws here.
        screenTitle = getArguments().getString("SCREEN_TITLE");
        return getThemedInflater(inflater).inflate(R.layout.bill_pay_disclosures_fragment, null);
    }

    /**
     * Keeps the progress indicator in step with page loads and swaps to the no-disclosures layout
     * on failure.
     */
    public final class DisclosureWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            BillPayDisclosuresFragment.this.hideProgress(102);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            BillPayDisclosuresFragment.this.showProgress(102);
        }

        /**
         * A main-frame load error swaps the disclosure layout for the no-disclosures layout.
         */
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of sub-resources such as images or scripts are ignored, so only a failed
            // main page hides the disclosures.
            if (!request.isForMainFrame()) {
                return;
            }
            BillPayDisclosuresFragment fragment = BillPayDisclosuresFragment.this;
            fragment.hideProgress(102);
            fragment.noDisclosuresLayout.setVisibility(View.VISIBLE);
            fragment.disclosureLayout.setVisibility(View.GONE);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // An SSL error takes the same fallback as a main-frame load error.
            BillPayDisclosuresFragment fragment = BillPayDisclosuresFragment.this;
            fragment.hideProgress(102);
            fragment.noDisclosuresLayout.setVisibility(View.VISIBLE);
            fragment.disclosureLayout.setVisibility(View.GONE);
        }
    }
}
