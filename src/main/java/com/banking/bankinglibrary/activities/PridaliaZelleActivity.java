/*
 * Adds a headless ZelleFragment that fetches a token. The fragment calls back with success, error
 * or network failure. On success the SDK's bridge page loads the Zelle URL with the token. Any
 * failure shows a dialog whose OK button closes the screen.
 */
package com.banking.bankinglibrary.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ZelleFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment;

/**
 * Send money with Zelle: ZelleFragment gets the user a Zelle token, with which the payments SDK's page opens; an
 * error is alerted and closes the screen.
 */
public class PridaliaZelleActivity extends IFSActivityController implements ZelleFragment.ZelleCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zelle_activity);
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, and only on first creation, so a
            // recreation does not start a second token request.
            getSupportFragmentManager().beginTransaction().add(new ZelleFragment(), "zelle").commitNow();
        }
    }

    @Override
    public void onSuccess(String token) {
        BridgeFragment page = new BridgeFragment();
        Bundle arguments = new Bundle();
        // The token is URL-encoded before it is appended as the query, so reserved characters
        // cannot break the URL.
        arguments.putString(BridgeFragment.ARG_URL, Utils.resolveUrl(Utils.getString(R.string.zelle_web_url)) + "?token=" + Uri.encode(token));
        page.setArguments(arguments);
        showFragment(page, R.id.zelle_content);
    }

    @Override
    public void onError(ErrorDataContainer errorDataContainer) {
        alert(errorDataContainer.getErrorMessage());
    }

    /**
     * Only NETWORK_ERROR gets the connectivity message; every other status, whatever the status
     * code, gets the generic Zelle error.
     */
    @Override
    public void onNetworkError(int statusCode, NetworkEventListener.Status status) {
        alert(Utils.getString(status == NetworkEventListener.Status.NETWORK_ERROR
                ? R.string.AlertMessage_NetworkErrorInternet : R.string.AlertMessage_ZelleUnexpectedError));
    }

    private void alert(String message) {
        // The dialog cannot be cancelled, so the OK button is the only way out, and it finishes
        // the screen.
        new AlertDialog.Builder(this).setTitle(R.string.AlertTitle_Sorry).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).setCancelable(false).show();
    }
}
