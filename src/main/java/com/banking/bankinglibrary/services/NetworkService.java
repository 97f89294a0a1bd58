/*
 * Each start runs one request through three stages. onStartCommand takes the request out of the
 * session by id on the main thread, and the shared worker thread then calls send. A block posted
 * back to the main thread records the request type as the session's current one, hands the outcome
 * to the listener registered for the id, and stops that start. send builds the HTTP call, turns
 * the reply into one of the four outcome codes, and on success stores the answer's data in the
 * session by request type, so listeners read their results from the session rather than from the
 * message.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.activity.n_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.RdcAmountFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.TransferDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ZelleTokenDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.launch.SessionConfig;
import app.network.HttpSimInterceptor;
import crypto.CryptoFactory;
import crypto.SecureSession;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import session.AppSession;

/**
 * Sends the request registered in the session under the intent's "requestId" to the banking server (the base_url
 * resource, or the "banking.base_url" system property where the host sets one; in demo mode HttpSimInterceptor
 * answers from the recorded answers instead), keeps what
 * the answer brings in the session, and hands the request's listener a message on the main thread: arg1 says how
 * it went (2002 answered, 2008 refused with an error, 2016 the service is unavailable, 2007 no network), arg2 is the
 * request's type.
 */
public class NetworkService extends Service {
    /**
     * This is called once per delivered request, on the main thread, with nothing beyond arg1 and
     * arg2; the data itself is in the session.
     */
    public interface RequestListener {
        void onNetworkEvent(Message msg);
    }

    /**
     * BillPayStartupService treats every code other than ANSWERED as a failure.
     */
    public static final int ANSWERED = 2002;
    public static final int NETWORK_ERROR = 2007;
    public static final int SERVER_ERROR = 2008;
    public static final int SERVICE_UNAVAILABLE = 2016;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One thread is shared by every start, so requests go out one at a time in the order they were
     * started, and a slow one holds up those behind it.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * This client is shared; the demo path derives a client from it with newBuilder, which keeps
     * its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Gson gson = new Gson();
    /**
     * Results are posted here so that listeners, and the session fields written at delivery, run
     * on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives -1.
        final long requestId = intent.getLongExtra("requestId", -1);
        final AppSession session = AppSession.getInstance();
        final BaseInfoObj request = session.takeRequest(requestId);
        // With no request under the id, this start is stopped at once and no listener is called.
        if (request == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The call blocks, so it runs off the main thread, where Android refuses network access.
        WORKER.execute(() -> {
            final int outcome = send(request);
            main.post(() -> {
                // This is set before the listener runs, so the listener can read which request
                // type just finished.
                session.currentRequest = request.requestType;
                RequestListener listener = session.takeRequestListener(requestId);
                if (listener != null) {
                    Message msg = Message.obtain();
                    msg.arg1 = outcome;
                    msg.arg2 = request.requestType;
                    listener.onNetworkEvent(msg);
                }
                // stopSelf with a start id stops the service only if no later start has come in,
                // so requests still queued keep it alive.
                stopSelf(startId);
            });
        });
        return START_NOT_STICKY;
    }

    private int send(BaseInfoObj request) {
        AppSession session = AppSession.getInstance();
        // The address is the base followed by request/ and the type, e.g. base_url then
        // request/1019 for a scheduled payment; the body is the request object's fields as JSON.
        Request.Builder http = new Request.Builder()
                .url(System.getProperty("banking.base_url", Utils.getString(R.string.base_url))
                        + "request/" + request.requestType)
                .post(RequestBody.create(gson.toJson(request), JSON));
        // Requests sent before an access token is known go without this header; the 1025 answer is
        // what sets the token.
        if (session.accessToken != null) {
            http.header("Authorization", "Bearer " + session.accessToken);
        }
        JsonObject answer;
        // In demo mode (the demo user's recorded answers taken in) the simulator answers in place of the server.
        OkHttpClient client = androidx.camera.core.e1_2.demoResponsesLoaded
                ? CLIENT.newBuilder().addInterceptor(new HttpSimInterceptor()).build() : CLIENT;
        try (Response response = client.newCall(http.build()).execute()) {
            // Any non-2xx HTTP status counts as the service being unavailable and stores no error
            // data; a failed call (IOException) counts as no network.
            if (!response.isSuccessful()) {
                return SERVICE_UNAVAILABLE;
            }
            answer = gson.fromJson(response.body().charStream(), JsonObject.class);
        } catch (IOException e) {
            return NETWORK_ERROR;
        }
        // A reply whose status is not OK is parsed as an ErrorDataContainer and kept under the
        // request's type, where the listener receiving 2008 can read it.
        if (!"OK".equals(answer.get("status").getAsString())) {
            session.putErrorData(request.requestType, gson.fromJson(answer, ErrorDataContainer.class));
            return SERVER_ERROR;
        }
        // Each listed type stores its answer for the screens to read. Types not listed here, such
        // as 1019, 1033 or 1070, store nothing but still report answered.
        switch (request.requestType) {
            // This answer sets up the session. The tokens, ids and MFA state are read
            // unconditionally; memberInfo, the user configuration with its navigation, and the
            // accounts are read only when the answer has them.
            case 1025:
                session.accessToken = answer.get("accessToken").getAsString();
                session.accessTokenSecret = answer.get("accessTokenSecret").getAsString();
                session.sessionId = answer.get("sessionId").getAsString();
                session.guid = answer.get("guid").getAsString();
                session.customerId = answer.get("customerId").getAsString();
                if (answer.has("memberInfo")) {
                    // Each memberInfo entry is copied into session.memberInfo, with its value read
                    // as a string.
                    answer.getAsJsonObject("memberInfo").entrySet()
                            .forEach(e -> session.memberInfo.put(e.getKey(), e.getValue().getAsString()));
                }
                session.putDataContainer(gson.fromJson(answer.get("mfa"), MFADataContainer.class));
                if (answer.has("userConfiguration")) {
                    UserConfigurationDataContainer configuration = UserConfigurationDataContainer.read(
                            answer.getAsJsonObject("userConfiguration"));
                    session.putDataContainer(configuration);
                    // load clears the held items and widgets first, so the navigation afterwards
                    // holds only this configuration's items and widgets.
                    NavigationManager.load(configuration.getNavigation());
                }
                if (answer.has("accounts")) {
                    session.putDataContainer(gson.fromJson(answer, AccountDetailsDataContainer.class));
                }
                // The user's TINs with the accounts each owns (none for a user without TINs).
                session.setTinAccountsDataContainer(new TINAccountsDataContainer(answer.has("tinAccounts")
                        ? gson.fromJson(answer.get("tinAccounts"), new TypeToken<List<TINAccount>>() { }.getType())
                        : Collections.<TINAccount>emptyList()));
                break;
            case 1028:
                // The consumer key and secret go into the user's vault, which the log-in has opened.
                SecureSession secureSession = CryptoFactory.get(SecureSession.class);
                // Both values are written through SecureSession, not kept in AppSession's fields.
                secureSession.putValue(n_2.clientTokenKey(), answer.get("consumerKey").getAsString());
                secureSession.putValue(n_2.clientSecretKey(), answer.get("consumerSecret").getAsString());
                break;
            case 1076:
                session.billPayUserId = answer.get("billPayUserId").getAsString();
                break;
            case 1077:
                // The user's part of the bill-pay configuration: with it the configuration is complete.
                BillPayConfiguration configuration = gson.fromJson(answer.get("configuration"), BillPayConfiguration.class);
                // The flag is set before putDataContainer, so the stored configuration is marked
                // complete from the moment it is in the session; the funding accounts come from
                // the same answer.
                configuration.setCompleteConfigurationReceived(true);
                session.putDataContainer(configuration);
                session.putDataContainer(gson.fromJson(answer, FundingAccountDataContainer.class));
                break;
            case 1007:
            case 1009:
                session.putDataContainer(gson.fromJson(answer, PayeeDataContainer.class));
                break;
            case 1083:
                session.putDataContainer(gson.fromJson(answer, BillPayPayeeDataContainer.class));
                break;
            case 1031:
                session.putDataContainer(gson.fromJson(answer, BusinessDateDataContainer.class));
                break;
            case 1085:
                // Unpaid bills are stored under SessionConfig.UNPAID_BILLS, apart from the 1079
                // bills, which are stored by the one-argument putDataContainer.
                session.putDataContainer(SessionConfig.UNPAID_BILLS, gson.fromJson(answer, EBillsDataContainer.class));
                break;
            case 1079:
                session.putDataContainer(gson.fromJson(answer, EBillsDataContainer.class));
                break;
            case 1090:
                session.putDataContainer(gson.fromJson(answer, ExpeditedPaymentOptionsDataContainer.class));
                break;
            case 1093:
            case 1094:
                session.putDataContainer(gson.fromJson(answer, AutomaticPaymentsDataContainer.class));
                break;
            case 1008:
                session.putDataContainer(gson.fromJson(answer, PaymentsDataContainer.class));
                break;
            case 1096:
                session.putDataContainer(gson.fromJson(answer, MessagesDataContainer.class));
                break;
            case 1050:
            case 1051:
            case 1052:
                session.putDataContainer(gson.fromJson(answer, TransferDataContainer.class));
                // The accounts as the bank now holds them are the session's accounts too.
                session.putDataContainer(gson.fromJson(answer, AccountDetailsDataContainer.class));
                break;
            case 1060:
            case 1061:
                session.putDataContainer(gson.fromJson(answer, P2PDataContainer.class));
                break;
            case 1086:
                session.putDataContainer(gson.fromJson(answer.get("disclosure"), Disclosure.class));
                break;
            case 1069:
                // The registration's RDC session, whose terms the user accepts (1070) unless the answer says done.
                session.rdcSessionId = answer.get("rdcSessionId").getAsString();
                session.putDataContainer("RDCTermsAccepted", answer.get("termsAccepted").getAsBoolean());
            // With no break, a 1069 answer continues into the steps below, so a registration
            // answer is read for maxDepositAmount and accounts just as a deposit's is.
            case 1071:
                // The user's deposit registration (the accounts a check can go to, with their balances, and the most
                // one deposit can be); a deposit's answer has it again, with the deposit's confirmation number.
                RdcAmountFragment.maxDepositAmount = answer.get("maxDepositAmount").getAsString();
                // The session's RDC account list is emptied and refilled in place, so holders of
                // that list see the new accounts; the accounts member is also stored as a list of
                // Account under RDCAccounts.
                session.getRdcAccountData().getAccounts().clear();
                session.getRdcAccountData().getAccounts().addAll(gson.fromJson(answer, RDCAccountDataContainer.class).getAccounts());
                session.putDataContainer("RDCAccounts", gson.fromJson(answer.get("accounts"), new TypeToken<ArrayList<Account>>() { }.getType()));
                // Without confirmationNumber nothing is written, so an answer lacking one leaves
                // that key as it was.
                if (answer.has("confirmationNumber")) {
                    session.putDataContainer("RDCConfirmationNumber", answer.get("confirmationNumber").getAsString());
                }
                break;
            case 1113:
                session.putDataContainer(gson.fromJson(answer, ZelleTokenDataContainer.class));
                break;
            case 1110:
                session.putDataContainer("IntegrationUserToken", answer.get("token").getAsString());
                break;
            case 1034:
            case 1035:
                // Both types answer with an mfa member, which is read the same way as in the 1025
                // answer.
                session.putDataContainer(gson.fromJson(answer.get("mfa"), MFADataContainer.class));
                break;
            case 1160:
            case 1161:
            case 1162:
            case 1163:
            case 1164:
                // All five administrator user requests (list, password reset, unlock, access code,
                // access switch) answer with the user access configuration as a whole.
                session.putDataContainer(gson.fromJson(answer, UserAccessConfiguration.class));
                break;
            case 1170:
            case 1171:
                session.putDataContainer(gson.fromJson(answer, BusinessPaymentApprovalsDataContainer.class));
                break;
            default:
                break;
        }
        // This is reached for every OK answer, including the types the switch skips.
        return ANSWERED;
    }
}
