/*
 * Sends a text message to a connected wearable node through the blocking GoogleApiClient wearable
 * APIs. It connects and waits for the connected node list, sends the UTF-8 bytes of the message to
 * the first node on the message path, then disconnects. On success it clears the shortcut screen's
 * changed flag and logs the payload and node name; on failure it logs an error. Each await()
 * blocks, so this task has to run off the main thread.
 */
package app.handlers;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

import java.nio.charset.StandardCharsets;

import melletix.neonlightwatch.neonsignwatchfaces.ContextExtensions;


public final class SendShortcutMessageTask implements Runnable {
    public final GoogleApiClient googleClient;
    public final String message;
    public final NeonShortcutActivity activity;

    @Override
    public final void run() {
        GoogleApiClient client = this.googleClient;
        String payload = this.message;
        NeonShortcutActivity host = this.activity;
        client.connect();
        NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes(client).await();
        List nodes = nodesResult.getNodes();
        String logMessage = null;
        // With no connected nodes nothing is sent or logged, and the changed flag keeps its value.
        if (!nodes.isEmpty()) {
            // Only the first node in the list receives the message; any others are ignored.
            String nodeId = ((Node) nodes.get(0)).getId();
            byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
            MessageApi.SendMessageResult messageResult = Wearable.MessageApi.sendMessage(client, nodeId, "/message_path", bytes).await();
            StringBuilder builder;
            if (messageResult.getStatus().isSuccess()) {
                // Cleared only after a successful send, so a failed send leaves the screen marked
                // as changed.
                host.hasChanges = false;
                builder = new StringBuilder();
                builder.append("sendMessage Message: ");
                builder.append("{");
                builder.append(payload);
                builder.append("}");
                builder.append(" sent to: ");
                builder.append(((Node) nodes.get(0)).getDisplayName());
                logMessage = builder.toString();
            } else {
                logMessage = "sendMessage ERROR: failed to send Message:";
            }

            ContextExtensions.log(host, "app", logMessage);
        }

        // Reached on every path that returns normally, including an empty node list.
        client.disconnect();
    }

    public SendShortcutMessageTask(GoogleApiClient googleClient, String message, NeonShortcutActivity activity) {
        this.googleClient = googleClient;
        this.message = message;
        this.activity = activity;
    }
}
