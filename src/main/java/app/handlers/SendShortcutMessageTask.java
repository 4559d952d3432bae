package app.handlers;

import apiclient.ApiClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

import text.CharsetConstants;

import util.DebugLog;

import wearcall.GetNodesCall;
import wearcall.SendMessageCall;

import wearresult.MessageResult;
import wearresult.NodesResult;
import wearresult.WearNode;

/**
 * Sends the given payload on "/message_path" to the first connected node, then disconnects. Each
 * await blocks until its result arrives.
 */
public final class SendShortcutMessageTask implements Runnable {
    public final ApiClient googleClient;
    public final String message;
    public final NeonShortcutActivity activity;

    @Override
    public final void run() {
        ApiClient client = this.googleClient;
        String payload = this.message;
        NeonShortcutActivity host = this.activity;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        client.connect();
        NodesResult nodesResult = (NodesResult) client.execute(new GetNodesCall(client)).await();
        List nodes = nodesResult.getNodes();
        // With no connected nodes nothing is sent or logged, and hasChanges keeps its current
        // value.
        boolean hasNodes = nodes.isEmpty() ^ true;
        String logMessage = null;
        if (hasNodes) {
            String nodeId = ((WearNode) nodes.get(0)).getId();
            byte[] bytes = payload.getBytes(CharsetConstants.DEFAULT);
            SendMessageCall call = new SendMessageCall(client, nodeId, "/message_path", bytes);
            MessageResult messageResult = (MessageResult) client.execute(call).await();
            StringBuilder builder;
            if (messageResult.getStatus().isSuccess()) {
                // hasChanges is cleared only after a confirmed send, so a failed send leaves the
                // changes pending.
                host.hasChanges = false;
                builder = new StringBuilder();
                builder.append("sendMessage Message: ");
                builder.append("{");
                builder.append(payload);
                builder.append("}");
                builder.append(" sent to: ");
                // The success log names the receiving node by display name, not by id.
                builder.append(((WearNode) nodes.get(0)).getDisplayName());
                logMessage = builder.toString();
            } else {
                logMessage = "sendMessage ERROR: failed to send Message:";
            }

            DebugLog.log(host, "app", logMessage);
        }

        // Reached whether or not anything was sent, as long as no call throws.
        client.disconnect();
    }

    public SendShortcutMessageTask(ApiClient googleClient, String message, NeonShortcutActivity activity) {
        this.googleClient = googleClient;
        this.message = message;
        this.activity = activity;
    }
}
