package melletix.neonlightwatch.neonsignwatchfaces

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable

import kotlin.jvm.internal.Ref
import kotlin.text.Charsets

/**
 * run() blocks on connect and await, so it must not run on the main thread.
 */
class SendMessageTask(
    private val google: GoogleApiClient,
    private val value : Ref.ObjectRef<*>
) : Runnable {
    public override fun run() {
        google.blockingConnect()
        val nodes = Wearable.NodeApi.getConnectedNodes(google).await()
        val list = nodes.getNodes()
        // With no connected node nothing is sent, but the client is still disconnected.
        if (!list.isEmpty()) {
            // Only the first connected node receives the message.
            val remoteNode = list.get(0)
            val nodeId = remoteNode.getId()
            // element must hold a non-null String or the cast throws.
            val value = ((value.element as String).toByteArray(Charsets.UTF_8))
            val result = Wearable.MessageApi.sendMessage(google, nodeId, this.value.element as String, value).await()
            val status = result.status

        }
        google.disconnect()
    }

}
