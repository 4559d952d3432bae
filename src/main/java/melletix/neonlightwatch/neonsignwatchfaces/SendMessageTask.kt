/*
 * Connects the given client with a blocking call and sends the message to the first connected node
 * only. The message string serves both as the message path and, encoded as UTF-8, as the payload.
 */
package melletix.neonlightwatch.neonsignwatchfaces

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable

import kotlin.text.Charsets

class SendMessageTask(
    private val google: GoogleApiClient,
    private val message: String
) : Runnable {
    public override fun run() {
        // blockingConnect and await block the calling thread, so run must be called off the main
        // thread.
        google.blockingConnect()
        val nodes = Wearable.NodeApi.getConnectedNodes(google).await()
        val list = nodes.getNodes()
        if (!list.isEmpty()) {
            val remoteNode = list.get(0)
            val nodeId = remoteNode.getId()
            Wearable.MessageApi.sendMessage(google, nodeId, message, message.toByteArray(Charsets.UTF_8)).await()
        }
        // The client disconnects whether or not a node was found.
        google.disconnect()
    }

}
