/*
 * Handles an answered disclosures fetch by reading the Disclosure from the app session. If it has
 * content, the disclosure is stored in the fragment's view model and its HTML is loaded into the
 * web view. With a null disclosure or empty content, the no-disclosures layout is shown, just as
 * the error observer does.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure;
import com.banking.bankinglibrary.utils.Utils;

import session.AppSession;

/** The disclosure fetched: shown in the web view and kept to be accepted; with none, the no-disclosures layout is shown. */
public final class DisclosuresResponseObserver implements Observer<Integer> {
    public final BillPayDisclosuresFragment fragment;

    public DisclosuresResponseObserver(BillPayDisclosuresFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer requestType) {
        Disclosure disclosure = (Disclosure) AppSession.getInstance().getDataContainer(Disclosure.class.getName());
        // Null and empty content count as no disclosure, since there would be nothing to display
        // or accept.
        if (disclosure == null || Utils.isNullOrEmpty(disclosure.getContent())) {
            fragment.hideProgress(102);
            fragment.noDisclosuresLayout.setVisibility(View.VISIBLE);
            fragment.disclosureLayout.setVisibility(View.GONE);
            return;
        }
        // Stored in the view model before the page is loaded, so the disclosure is already held
        // while the page renders.
        fragment.viewModel.disclosure.setValue(disclosure);
        // Loads the content as UTF-8 HTML, with a null base URL and a null history URL.
        fragment.disclosureWebView.loadDataWithBaseURL(null, disclosure.getContent(), "text/html", "UTF-8", null);
    }
}
