/*
 * Drives a chain of requests. onStartCommand sorts the list, then sendNext registers one request
 * with the session, attaches a listener and starts NetworkService, and that listener's success
 * calls sendNext for the next index. The chain ends at the list's end or at the first failure, and
 * either end stops this start of the service.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;

import java.util.ArrayList;
import java.util.Comparator;

import session.AppSession;

/**
 * Sends the bill-pay startup requests of the intent's "key_requests", by priority, one after the other through
 * NetworkService, and tells the session's startup listener when all are answered or the first one fails.
 */
public class BillPayStartupService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<BillPayBaseInfoObj> requests = intent.getParcelableArrayListExtra("key_requests");
        if (requests == null) {
            requests = new ArrayList<>();
        }
        // The lowest priority value goes first, so priorities 2, 0, 1 are sent in the order 0, 1,
        // 2.
        requests.sort(Comparator.comparingInt(BillPayBaseInfoObj::getPriority));
        sendNext(requests, 0, startId);
        return START_NOT_STICKY;
    }

    private void sendNext(ArrayList<BillPayBaseInfoObj> requests, int index, int startId) {
        AppSession session = AppSession.getInstance();
        // This is reached at once for an empty list, so a missing extra still reports completion.
        if (index == requests.size()) {
            if (session.startUpListener != null) {
                session.startUpListener.onStartupComplete();
            }
            stopSelf(startId);
            return;
        }
        BillPayBaseInfoObj request = requests.get(index);
        // The request and its listener go into the session before NetworkService starts, since
        // that service takes both from the session by this id.
        session.addRequest(request, request.getRequestId());
        session.setRequestListener(request.getRequestId(), (Message msg) -> {
            if (msg.arg1 == NetworkService.ANSWERED) {
                sendNext(requests, index + 1, startId);
            } else {
                if (session.startUpListener != null) {
                    session.startUpListener.onStartupError(msg, request.getClass().getSimpleName());
                }
                stopSelf(startId);
            }
        });
        startService(new Intent(this, NetworkService.class).putExtra("requestId", request.getRequestId()));
    }
}
