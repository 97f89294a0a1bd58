/*
 * Builds the list of notification alerts. The work runs on an AsyncTask worker: it loads the
 * current user and, if reminders are enabled, the triggered-reminder count, each through a call
 * that returns its response directly. It then combines these with email counts from
 * EmailDataProvider and drafts from DraftReceiptController in
 * NotificationHelper.populateAlertList. The finished list, or an error when the user can't be
 * loaded, is posted to the UI handler.
 */
package com.priverio.core.data.provider;

import android.os.AsyncTask;

import com.priverio.core.configuration.SBFunctionalConfiguration;
import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.model.NotificationAlertItem;
import com.priverio.core.helper.NotificationHelper;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBUser;
import com.priverio.rest.model.UserCountsResponse;
import com.priverio.rest.network.HttpResponse;

import java.io.IOException;
import java.util.List;

public class NotificationDataProviderImpl implements NotificationDataProvider {
    private final UserDataProvider mUserDataProvider;
    private final EmailDataProvider mEmailDataProvider;
    private final SessionStore mSessionStore;
    private DraftReceiptController mDraftReceiptController;

    public NotificationDataProviderImpl(UserDataProvider userDataProvider, EmailDataProvider emailDataProvider, DraftReceiptController draftReceiptController, SessionStore sessionStore) {
        this.mUserDataProvider = userDataProvider;
        this.mEmailDataProvider = emailDataProvider;
        this.mDraftReceiptController = draftReceiptController;
        this.mSessionStore = sessionStore;
    }

    @Override
    public void getNotificationAlertItems(final DataProviderCallback<List<NotificationAlertItem>> listener) {
        // Runs off the calling thread because getUser and getTriggeredReminders call execute() and
        // wait for the HttpResponse itself.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                SBUser user = getUser();
                int triggeredReminderCount = 0;
                int nonreceiptEmailCount = 0;
                // Both counts start at 0 and stay 0 when the matching feature is off or its
                // request fails.
                if (mSessionStore.getClientInformation().getReminderEnabled()) {
                    UserCountsResponse.TriggeredReminders triggeredReminders = getTriggeredReminders();
                    // A null result, from a failed response or an IOException, counts as 0
                    // reminders.
                    triggeredReminderCount = triggeredReminders == null ? 0 : triggeredReminders.getReminders();
                }
                // The reminder count may already have been fetched, but without a user no list is
                // built and only the error is posted.
                if (user != null) {
                    SBFunctionalConfiguration sdkConfig = mSessionStore.getSdkConfiguration().getFunctionalConfiguration();
                    // A missing functional configuration counts as enabled, so non-receipt emails
                    // are counted unless the configuration turns them off.
                    if (sdkConfig == null || sdkConfig.isNonReceiptEmailsEnabled()) {
                        nonreceiptEmailCount = user.getEmailCounts().getNonReceipt();
                    }
                    final List<NotificationAlertItem> list = NotificationHelper.populateAlertList(mDraftReceiptController, user.getAlerts(), nonreceiptEmailCount,
                            mEmailDataProvider.getEmailErrors(), mEmailDataProvider.getProcessedEmails(), mEmailDataProvider.getProcessingEmails(), triggeredReminderCount);
                    // The list is built on the worker, and only the listener call moves to the UI
                    // thread.
                    DataProviderUtils.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRetrieved(list);
                        }
                    });
                } else {
                    DataProviderUtils.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(new SBError((long) 9001, "error"));
                        }
                    });
                }
            }

            // A non-success response and an IOException both produce null, so the caller cannot
            // tell them apart and the cause is lost.
            private SBUser getUser() {
                SBUser user = null;
                try {
                    HttpResponse<SBUser> response = mUserDataProvider.getCurrentUser().execute();
                    if (response.isSuccess()) {
                        user = response.getResponseObject();
                    }
                } catch (IOException e) {
                }
                return user;
            }

            // Same null-on-any-failure pattern as getUser, applied to the reminder-count endpoint.
            private UserCountsResponse.TriggeredReminders getTriggeredReminders() {
                UserCountsResponse.TriggeredReminders triggeredReminders = null;
                try {
                    HttpResponse<UserCountsResponse> response = mUserDataProvider.getTriggeredReminderCount().execute();
                    if (response.isSuccess()) {
                        triggeredReminders = response.getResponseObject().getTriggeredReminders();
                    }
                } catch (IOException e) {
                }
                return triggeredReminders;
            }
        });
    }

    @Override
    public void onAllProcessedEmailsViewed() {
        // Passed straight to EmailDataProvider.
        this.mEmailDataProvider.onAllProcessedEmailsViewed();
    }
}
