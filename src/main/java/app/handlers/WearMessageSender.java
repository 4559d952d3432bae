/*
 * Background task that sends one text message from the complication screen to a connected Wear OS
 * watch through the Wearable message API. It connects the GoogleApiClient, waits for the list of
 * connected nodes, sends the message's UTF-8 bytes to the first node on "/message_path", logs the
 * outcome and disconnects.
 */
package app.handlers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;
import java.nio.charset.StandardCharsets;
import melletix.neonlightwatch.neonsignwatchfaces.ContextExtensions;

public final class WearMessageSender implements Runnable {
    public final NeonComplicationActivity activity;
    public final String message;
    public final GoogleApiClient googleClient;

    public WearMessageSender(GoogleApiClient googleClient, NeonComplicationActivity neonComplicationActivity, String message) {
        this.googleClient = googleClient;
        this.activity = neonComplicationActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        GoogleApiClient client = this.googleClient;
        NeonComplicationActivity neonComplicationActivity = this.activity;
        String text = this.message;
        client.connect();
        // await blocks until the node list arrives, so run must execute off the main thread.
        List nodes = Wearable.NodeApi.getConnectedNodes(client).await().getNodes();
        Intrinsics.checkNotNullExpressionValue(nodes, "result.nodes");
        // With no connected node, nothing is sent or logged, and the client is still disconnected
        // below.
        if (!nodes.isEmpty()) {
            // Only the first node receives the message; any other connected nodes are ignored.
            String nodeId = ((Node)nodes.get(0)).getId();
            Intrinsics.checkNotNullExpressionValue(nodeId, "nodes[0].id");
            ContextExtensions.log(neonComplicationActivity, "app", "sendMessage nodeId: " + nodeId);
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            ContextExtensions.log(neonComplicationActivity, "app",
                    Wearable.MessageApi.sendMessage(client, nodeId, "/message_path", bytes).await().getStatus().isSuccess()
                    ? "sendMessage Message: {" + text + "} sent to: " + ((Node)nodes.get(0)).getDisplayName()
                    : "sendMessage ERROR: failed to send Message:");
        }
        client.disconnect();
    }
}
