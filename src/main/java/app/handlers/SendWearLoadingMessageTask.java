/*
 * Tells the first connected wearable node to start loading, using the blocking GoogleApiClient
 * wearable APIs. It connects, waits for the connected nodes and logs the chosen node id. It then
 * sends a message whose path and body are the same loading string. A failed send is only logged,
 * and the client is disconnected on every normal path.
 */
package app.handlers;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;

import java.nio.charset.StandardCharsets;

import melletix.neonlightwatch.neonsignwatchfaces.ContextExtensions;


public final class SendWearLoadingMessageTask implements Runnable {
    public final GoogleApiClient googleClient;
    public final BaseActivity activity;

    @Override
    public final void run() {
        GoogleApiClient client = this.googleClient;
        BaseActivity host = this.activity;
        client.connect();
        NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes(client).await();
        List nodes = nodesResult.getNodes();
        // With no connected node, the task only connects and disconnects, and logs nothing.
        if (!nodes.isEmpty()) {
            String nodeId = ((Node) nodes.get(0)).getId();
            ContextExtensions.log(host, "app", "sendMessage nodeId: " + nodeId);
            // The message body is the path string itself, in UTF-8.
            byte[] bytes = "/neon_wear_start_loading".getBytes(StandardCharsets.UTF_8);
            // await blocks until the send completes, so this runnable has to be run on a
            // background thread.
            MessageApi.SendMessageResult messageResult = Wearable.MessageApi.sendMessage(client, nodeId, "/neon_wear_start_loading", bytes).await();
            if (!messageResult.getStatus().isSuccess()) {
                ContextExtensions.log(host, "app", "sendMessage ERROR: failed to send Message:");
            }
        }

        client.disconnect();
    }

    public SendWearLoadingMessageTask(GoogleApiClient googleClient, BaseActivity activity) {
        this.googleClient = googleClient;
        this.activity = activity;
    }
}
