package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the wearable data layer's listener service (play-services-wearable): the app declares its subclass in
 * its manifest for the MESSAGE_RECEIVED action, and the data layer starts it with each message a watch sends
 * ({@link Wearable.Watch#sendMessage}), which reaches {@link #onMessageReceived}.
 */
public abstract class WearableListenerService extends Service {
    public static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && MESSAGE_RECEIVED.equals(intent.getAction())) {
            String path = intent.getData().getPath();
            byte[] data = intent.getByteArrayExtra("data");
            String node = intent.getData().getHost();
            onMessageReceived(new MessageEvent() {
                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public byte[] getData() {
                    return data;
                }

                @Override
                public String getSourceNodeId() {
                    return node;
                }
            });
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
