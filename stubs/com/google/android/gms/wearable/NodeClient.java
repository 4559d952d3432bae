// Stand-in for the Wearable NodeClient.
package com.google.android.gms.wearable;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class NodeClient {
    private final Context context;

    NodeClient(Context context) {
        this.context = context;
    }

    public Task<List<Node>> getConnectedNodes() {
        // The task is already complete when returned, while the real client completes it
        // asynchronously.
        return Tasks.forResult(WearableLink.connectedNodes());
    }

    public Task<String> getCompanionPackageForNode(String nodeId) {
        if (!WearableLink.connectedNodes().isEmpty() && WearableLink.PEER.getId().equals(nodeId)) {
            return Tasks.forResult(context.getPackageName());
        }
        return Tasks.forException(new IllegalStateException("node not connected: " + nodeId));
    }
}
