// Stand-in for the Wearable data layer's transport: one in-process link to one connected peer node.
// Messages and data items sent go to the WearableListenerService running in this process (the host
// starts it, as Play services would), on a worker thread; assets travel as digests with their bytes
// kept here. The static hooks below are for tests only.
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class WearableLink {
    static final Node PEER = new Node() {
        @Override
        public String getId() {
            return "peer-node";
        }

        @Override
        public String getDisplayName() {
            return "Paired device";
        }
    };

    public static final List<String> sentPaths = new CopyOnWriteArrayList<>();
    private static volatile boolean connected = true;
    private static volatile String[] peerCapabilities;
    private static final Map<Class<?>, WearableListenerService> services = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "wear-link");
        thread.setDaemon(true);
        return thread;
    });

    private WearableLink() {}

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    public static void setPeerCapabilities(String... names) {
        peerCapabilities = names;
    }

    public static void idle() {
        try {
            worker.submit(() -> { }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Node> connectedNodes() {
        return connected ? Collections.singletonList(PEER) : Collections.emptyList();
    }

    static Set<String> peerCapabilities(Context context) {
        Set<String> names = new LinkedHashSet<>();
        if (!connected) {
            return names;
        }
        if (peerCapabilities != null) {
            names.addAll(Arrays.asList(peerCapabilities));
            return names;
        }
        int id = context.getResources().getIdentifier("android_wear_capabilities", "array", context.getPackageName());
        if (id != 0) {
            names.addAll(Arrays.asList(context.getResources().getStringArray(id)));
        }
        return names;
    }

    static void register(WearableListenerService service) {
        services.put(service.getClass(), service);
    }

    static void unregister(WearableListenerService service) {
        services.remove(service.getClass(), service);
    }

    static boolean sendMessage(String nodeId, String path, byte[] data) {
        if (!connected || !PEER.getId().equals(nodeId)) {
            return false;
        }
        sentPaths.add(path);
        MessageEvent event = new MessageEvent(path, data);
        deliver(service -> service.onMessageReceived(event));
        return true;
    }

    static DataItem putDataItem(PutDataRequest request) {
        DataMap sent = new DataMap();
        for (String key : request.dataMap.keySet()) {
            Object value = request.dataMap.get(key);
            if (value instanceof Asset && ((Asset) value).getData() != null) {
                byte[] bytes = ((Asset) value).getData();
                String digest = digest(bytes);
                blobs.put(digest, bytes);
                value = Asset.createFromRef(digest);
            }
            sent.values.put(key, value);
        }
        DataItem item = new DataItem(request.getUri(), sent);
        // Every put raises a change event, even with unchanged contents, while the real data layer
        // only notifies listeners when the item actually changed.
        if (connected) {
            List<DataEvent> events = new ArrayList<>();
            events.add(new DataEvent(DataEvent.TYPE_CHANGED, item));
            deliver(service -> service.onDataChanged(new DataEventBuffer(events)));
        }
        return item;
    }

    static byte[] assetBytes(Asset asset) {
        return asset.getData() != null ? asset.getData() : blobs.get(asset.getDigest());
    }

    static Uri uri(String path) {
        return new Uri.Builder().scheme("wear").authority(PEER.getId()).path(path).build();
    }

    private static void deliver(Consumer<WearableListenerService> call) {
        for (WearableListenerService service : services.values()) {
            worker.execute(() -> {
                try {
                    call.accept(service);
                } catch (RuntimeException e) {
                    Log.e("WearableLink", "listener failed", e);
                }
            });
        }
    }

    private static String digest(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Nodes implements NodeApi {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            List<Node> nodes = connectedNodes();
            GetConnectedNodesResult result = new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return nodes;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            };
            return PendingResult.of(() -> result);
        }
    }

    static final class Messages implements MessageApi {
        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            Status status = WearableLink.sendMessage(nodeId, path, data) ? Status.RESULT_SUCCESS : new Status(4000);
            SendMessageResult result = new SendMessageResult() {
                @Override
                public Status getStatus() {
                    return status;
                }
            };
            return PendingResult.of(() -> result);
        }
    }
}
