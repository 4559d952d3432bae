package app.handlers;

import apiclient.ApiClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;

import text.CharsetConstants;

import util.DebugLog;

import wearcall.GetNodesCall;
import wearcall.SendMessageCall;

import wearresult.MessageResult;
import wearresult.NodesResult;
import wearresult.WearNode;

/**
 * Connects, sends a start-loading message to the first connected node only, then disconnects. Each
 * await blocks until its result arrives.
 */
public final class SendWearLoadingMessageTask implements Runnable {
    public final ApiClient googleClient;
    public final BaseActivity activity;

    @Override
    public final void run() {
        ApiClient client = this.googleClient;
        BaseActivity host = this.activity;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        client.connect();
        NodesResult nodesResult = (NodesResult) client.execute(new GetNodesCall(client)).await();
        List nodes = nodesResult.getNodes();
        // With no connected nodes nothing is sent, but the client is still disconnected.
        int hasNodes = nodes.isEmpty() ^ true ? 1 : 0;
        if (hasNodes != 0) {
            String nodeId = ((WearNode) nodes.get(0)).getId();
            DebugLog.log(host, "app", "sendMessage nodeId: " + nodeId);
            // The message body is the path string itself, encoded with CharsetConstants.DEFAULT.
            byte[] bytes = "/neon_wear_start_loading".getBytes(CharsetConstants.DEFAULT);
            SendMessageCall call = new SendMessageCall(client, nodeId, "/neon_wear_start_loading", bytes);
            MessageResult messageResult = (MessageResult) client.execute(call).await();
            // A failed send is only logged. There is no retry.
            if (!messageResult.getStatus().isSuccess()) {
                DebugLog.log(host, "app", "sendMessage ERROR: failed to send Message:");
            }
        }

        client.disconnect();
    }

    public SendWearLoadingMessageTask(ApiClient googleClient, BaseActivity activity) {
        this.googleClient = googleClient;
        this.activity = activity;
    }
}
