package melletix.neonlightwatch.neonsignwatchfaces

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeApi
import com.google.android.gms.wearable.Wearable

/*
 * Runnable to check if there are any connected nodes (phone is connected to watch).
 * One or more connected node counts as success.
 */
class ConnectedNodesRunnable(
    private val helper: NeonConnectionHelper,
    private val callback: NeonConnectionHelper.Callback
) :
    Runnable {
    override fun run() {
        val mGoogleApiClient: GoogleApiClient = helper.mGoogleApiClient
        // await() blocks until the result is ready, so run this off the main thread.
        // helper.mGoogleApiClient must already be set.
        val result: NodeApi.GetConnectedNodesResult =
            mGoogleApiClient.enqueue(Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)).await() as NodeApi.GetConnectedNodesResult
        val nodes: List<Node> = result.nodes
        if (nodes.isNotEmpty()) {
            callback.success()
        } else {
            callback.failed()
        }
    }
}
