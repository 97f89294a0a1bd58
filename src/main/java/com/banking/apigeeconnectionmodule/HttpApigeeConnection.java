/*
 * Sends the two quick-balance requests to the gateway over OkHttp. requestToken posts a JSON body
 * and hands back the access token, and getAccounts reads the balances using that token as a Bearer
 * header. Both return SUCCESS once the call is queued. send then runs the call asynchronously,
 * reads the reply off the main thread and posts the outcome through an Answer to the main thread.
 * Every request carries the mode, originatingIp and transactionId headers.
 */
package com.banking.apigeeconnectionmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.OAuthTokenHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

import connection.ConnectionSettings;
import di.com.commonmodule.datacontainers.WearBalance;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The gateway over HTTP; answers reach the handlers on the main thread. The mode goes with every request. */
public final class HttpApigeeConnection extends ApigeeConnection {
    /**
     * Static, so every instance shares one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String mode;
    /**
     * OkHttp calls back on its own threads; posting through this handler puts every handler call
     * on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpApigeeConnection(String mode) {
        this.mode = mode;
    }

    @Override
    public ReturnType requestToken(Context context, ConnectionSettings settings, String appLabel,
            String applicationToken, String authenticationToken, String url, String fiid, String guid,
            String userAgent, OAuthTokenHandler handler) {
        // Missing inputs return FAILURE without sending anything, and the handler is then never
        // called.
        if (url == null || guid == null || authenticationToken == null) {
            return ReturnType.FAILURE;
        }
        JsonObject body = new JsonObject();
        body.addProperty("fiId", fiid);
        body.addProperty("guid", guid);
        body.addProperty("offeringId", appLabel);
        // A null application token goes out as the text "null" through String.valueOf.
        Request request = headers(new Request.Builder(), settings).url(url)
                .header("Authorization", authenticationToken).header("appToken", String.valueOf(applicationToken))
                .header("User-Agent", userAgent)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        send(request, new Answer() {
            @Override
            void ok(JsonObject answer) {
                // A 200 reply is expected to carry an access_token string.
                handler.onTokenReceived(answer.get("access_token").getAsString());
            }

            @Override
            void failed(ErrorType error) {
                handler.onTokenError(error);
            }
        });
        return ReturnType.SUCCESS;
    }

    @Override
    public ReturnType getAccounts(Context context, ConnectionSettings settings, String oauthToken, String url,
            String fiid, String customerId, String appName) {
        if (url == null || oauthToken == null) {
            return ReturnType.FAILURE;
        }
        Request request = headers(new Request.Builder(), settings).url(url)
                .header("Authorization", "Bearer " + oauthToken).header("fiId", fiid)
                .header("appName", appName).get().build();
        send(request, new Answer() {
            @Override
            void ok(JsonObject answer) {
                // Each entry of the balances array is read for its accountName and balance as
                // strings.
                ArrayList<WearBalance> balances = new ArrayList<>();
                for (JsonElement account : answer.getAsJsonArray("balances")) {
                    JsonObject fields = account.getAsJsonObject();
                    balances.add(new WearBalance(fields.get("accountName").getAsString(),
                            fields.get("balance").getAsString()));
                }
                // The handlers are the base class's fields and are read when the reply arrives, so
                // one set after the call still counts; if none is set, the result is dropped.
                if (balanceHandler != null) {
                    balanceHandler.onBalancesReceived(balances);
                }
            }

            @Override
            void failed(ErrorType error) {
                // Only a network failure goes to the error handler, and only when one is set;
                // everything else goes to the balance handler. For example, NETWORK_ERROR with no
                // error handler reaches onBalanceError.
                if (error == ErrorType.NETWORK_ERROR && errorHandler != null) {
                    errorHandler.onConnectionError(error);
                } else if (balanceHandler != null) {
                    balanceHandler.onBalanceError(error);
                }
            }
        });
        return ReturnType.SUCCESS;
    }

    private Request.Builder headers(Request.Builder builder, ConnectionSettings settings) {
        return builder.header("mode", mode).header("originatingIp", String.valueOf(settings.originatingIp))
                .header("transactionId", String.valueOf(settings.transactionId));
    }

    private abstract static class Answer {
        abstract void ok(JsonObject answer);

        abstract void failed(ErrorType error);
    }

    private void send(Request request, Answer answer) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // An IOException, such as no connection or a timeout, becomes NETWORK_ERROR.
                main.post(() -> answer.failed(ErrorType.NETWORK_ERROR));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, so the blocking read stays off the
                // main thread; string() also closes the body.
                String text = response.body().string();
                int code = response.code();
                main.post(() -> {
                    if (code == 200) {
                        answer.ok(JsonParser.parseString(text).getAsJsonObject());
                    } else {
                        // Only 200 counts as success: 401 maps to AUTHENTICATION_ERROR, and any
                        // other code, 201 included, maps to GENERIC_ERROR.
                        answer.failed(code == 401 ? ErrorType.AUTHENTICATION_ERROR : ErrorType.GENERIC_ERROR);
                    }
                });
            }
        });
    }
}
