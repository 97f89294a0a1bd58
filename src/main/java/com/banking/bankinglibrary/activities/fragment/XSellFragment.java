/*
 * Cross-sell screen shown at logout. onCreate requests the message set for the mobile-logout
 * location. A reply event 2002 with arg2 1096 that has content shows that HTML in a web view and
 * hides the plain logout text. Close, back, pause, an error for 1096 and a reply with no content
 * each go through dismissLogout, which ends the session only while logged in. The first resume is
 * skipped, and any later resume ends the session and closes the screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.launch.MessageContentWrapper;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.utils.MessageLocation;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

import session.AppSession;
import theme.ColorTheme;

public class XSellFragment extends BankingBaseFragment {
    public static final int defaultValue = 0;

    public TextView logoutTextView;

    public boolean skipFirstResume = true;

    /**
     * Guarded by the login check, so the many callers do nothing once the user is logged out.
     */
    public final void dismissLogout() {
        if (BankingBaseFragment.isLoggedIn()) {
            Utils.logTrace();
            endSession(false, false);
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for the message at the mobile-logout location, tagged with the normalized
        // institution id and the current customer id.
        MessagesInfoObj jsonRequest = new MessagesInfoObj(MessageRequestTypeEnum.MESSAGE_LOGOUT);
        jsonRequest.setMessageLocation(MessageLocation.MOBILE_LOGOUT);
        jsonRequest.setFIID(Utils.normalize(Utils.getString(R.string.fiid)));
        jsonRequest.setFICustomerId(AppSession.getInstance().customerId);
        sendRequest(jsonRequest);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.fragment_xsell, null);

        ImageView closeButton = (ImageView) findView(R.id.closeButtonImageView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dismissLogout();
            }
        });

        logoutTextView = (TextView) findView(R.id.xsellLogoutTextView);
        logoutTextView.setBackgroundColor(ColorTheme.getPrimaryColor());

        return rootView;
    }

    public final void onPause() {
        Utils.logTrace();
        super.onPause();
        // Any pause, including the app going to the background, ends the session.
        dismissLogout();
    }

    @Override
    public final void handleError(Message msg) {
        // Errors for 1096 are not shown to the user: the error data is fetched and the session is
        // ended. Every other error goes to the default handling.
        if (msg.arg2 != 1096) {
            super.handleError(msg);
        } else {
            AppSession.getInstance().getErrorData(msg.arg2);
            dismissLogout();
        }
    }

    @Override
    public final void onNetworkEvent(Message msg) {
        switch (msg.arg1) {
            // Only a 2002 reply with arg2 1096 carries the logout message; any other 2002 reply
            // just hides the progress indicator.
            case 2002:
                hideProgress();
                if (msg.arg2 == 1096) {
                    MessagesDataContainer messagesDataContainer = (MessagesDataContainer) AppSession.getInstance().getDataContainer(MessagesDataContainer.class.getName());

                    MessageDataContainer messageDataContainer = null;

                    if (messagesDataContainer != null) {
                        messageDataContainer = messagesDataContainer.getMessageForSingleLocation(MessageLocation.MOBILE_LOGOUT);
                    }

                    // The wrapper may be built from a null container when no messages data exists;
                    // hasContent then decides between showing the page and logging out.
                    MessageContentWrapper messageContentWrapper = new MessageContentWrapper(messageDataContainer);

                    if (messageContentWrapper.hasContent) {
                        logoutTextView.setVisibility(View.INVISIBLE);
                        String content = messageContentWrapper.getContent();
                        String.format("Displayed content: %s", content);
                        Utils.logTrace();
                        XSellWebView xsellWebView = (XSellWebView) findView(R.id.xsell_browser);
                        xsellWebView.setOnErrorListener(new WebErrorListener(this));
                        // Passing base64 keeps characters such as # or % in the HTML from being
                        // read as URL syntax by loadData. Flag 0 is Base64.DEFAULT.
                        xsellWebView.loadData(Base64.encodeToString(content.getBytes(), 0), "text/html", "base64");
                    } else {
                        dismissLogout();
                    }
                }
                break;
            // Event 2005 closes this screen before the default handling runs.
            case 2005:
                finishScreen();
                super.onNetworkEvent(msg);
                break;
            default:
                super.onNetworkEvent(msg);
                break;

        }
    }

    @Override
    public final boolean onKeyDown(int arg0, KeyEvent arg1) {
        boolean isConsumed = true;

        // Back ends the session and is always consumed; other keys go to the default handling.
        if (arg1.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismissLogout();
        } else {
            isConsumed = super.onKeyDown(arg0, arg1);
        }

        return isConsumed;
    }

    public final void onResume() {
        Utils.logTrace();
        super.onResume();
        // The first resume follows creation. A later one means the user returned after a pause, by
        // which time onPause has already called dismissLogout.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            dismissLogout();
            finishScreen();
        }
    }
}
