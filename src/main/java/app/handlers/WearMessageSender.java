package app.handlers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.manager.f_2;

import gms.WearApiClient;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;
import text.CharsetProvider;
import utils.ContextExtensions;
import wearapi.NodesResult;
import wearapi.SendResult;
import wearapi.WearNode;
import wearcalls.GetNodesCall;
import wearcalls.SendMessageCall;

/**
 * Sends message to the first node the Wear client reports, on path "/message_path". run() needs a
 * client, an activity and a message that are all set.
 */
public final class WearMessageSender implements Runnable {
    public final NeonComplicationActivity activity;
    public final String message;
    public final WearApiClient googleClient;

    public WearMessageSender(WearApiClient googleClient, NeonComplicationActivity neonComplicationActivity, String message) {
        this.googleClient = googleClient;
        this.activity = neonComplicationActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        WearApiClient client = this.googleClient;
        NeonComplicationActivity neonComplicationActivity = this.activity;
        String text = this.message;
        int defaultIndex = NeonComplicationActivity.DEFAULT_INDEX;
        f_2.m(client, "$googleClient");
        f_2.m(neonComplicationActivity, "this$0");
        f_2.m(text, "$message");
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        client.connect();
        // The client is connected before the node query, and each call's result is awaited before
        // the next step.
        List nodes = ((NodesResult)client.execute(new GetNodesCall(client)).await()).getNodes();
        f_2.l(nodes, "result.nodes");
        // With no nodes nothing is sent, but the client is still disconnected.
        if (!nodes.isEmpty()) {
            // Only the first node is used, and any other nodes are ignored.
            String nodeId = ((WearNode)nodes.get(0)).getId();
            f_2.l(nodeId, "nodes[0].id");
            ContextExtensions.log(neonComplicationActivity, "app", "sendMessage nodeId: " + nodeId);
            byte[] bytes = text.getBytes(CharsetProvider.DEFAULT);
            f_2.l(bytes, "this as java.lang.String).getBytes(charset)");
            // The send outcome is only logged. A failure is neither retried nor shown to the user.
            ContextExtensions.log(neonComplicationActivity, "app",
                    ((SendResult)client.execute(new SendMessageCall(client, nodeId, "/message_path", bytes)).await()).getStatus().isSuccess()
                    ? "sendMessage Message: {" + text + "} sent to: " + ((WearNode)nodes.get(0)).getDisplayName()
                    : "sendMessage ERROR: failed to send Message:");
        }
        client.disconnect();
    }
}
