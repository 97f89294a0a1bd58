package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the wearable data layer's clients (play-services-wearable needs Google Play services and a paired
 * watch, a device). The watch paired with the phone ({@link #pairedWatch}, none unless a test or the start command
 * pairs one) is the connected node: it keeps the data items put for it by path and the messages sent to it, and the
 * messages it sends reach the app's listener service that the manifest declares.
 */
public final class Wearable {
    /** The paired watch, or null. */
    public static volatile Watch pairedWatch;

    private Wearable() {
    }

    public interface Node {
        String getId();

        String getDisplayName();
    }

    /** A watch: what reached it over the data layer. */
    public static final class Watch implements Node {
        private final String id;
        public final Map<String, DataMap> dataItems = new ConcurrentHashMap<>();
        /** Each message's path and data. */
        public final List<Map.Entry<String, byte[]>> messages = new CopyOnWriteArrayList<>();

        public Watch(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return id;
        }

        /**
         * The watch sends a message to the phone: the data layer starts the app's service whose manifest entry takes
         * MESSAGE_RECEIVED for the message's path (none when it declares none).
         */
        public void sendMessage(Context context, String path, byte[] data) {
            Intent intent = new Intent(WearableListenerService.MESSAGE_RECEIVED, Uri.parse("wear://" + id + path))
                    .setPackage(context.getPackageName()).putExtra("data", data);
            for (ResolveInfo service : context.getPackageManager().queryIntentServices(intent, 0)) {
                context.startService(new Intent(intent).setClassName(context, service.serviceInfo.name));
            }
        }
    }

    public static final class NodeClient {
        public Task<List<Node>> getConnectedNodes() {
            Watch watch = pairedWatch;
            return Tasks.forResult(watch == null ? Collections.emptyList() : new ArrayList<>(List.of(watch)));
        }
    }

    public static final class MessageClient {
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            Watch watch = pairedWatch;
            if (watch == null || !watch.id.equals(nodeId)) {
                return Tasks.forException(new IllegalStateException("no connected node " + nodeId));
            }
            watch.messages.add(Map.entry(path, data == null ? new byte[0] : data));
            return Tasks.forResult(watch.messages.size());
        }
    }

    public static final class DataClient {
        /** The data item is synced to the watch when one is connected. */
        public Task<DataMap> putDataItem(PutDataRequest request) {
            Watch watch = pairedWatch;
            if (watch != null) {
                watch.dataItems.put(request.getPath(), request.getDataMap());
            }
            return Tasks.forResult(request.getDataMap());
        }
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }
}
