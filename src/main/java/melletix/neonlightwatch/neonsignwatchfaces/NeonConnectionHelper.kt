/*
 * Checks which connected wear nodes have the "nrf_connect_wear" capability and reports the result
 * to a BirdOnWatchState listener. verifyInstallation starts two asynchronous queries, one for
 * nodes with the capability and one for all connected nodes. Each callback stores its answer in a
 * shared nullable field and then calls verifyNodeAndUpdateUI. That method decides only once both
 * fields are non-null. waitForConnection is a separate blocking path that connects
 * mGoogleApiClient, checks the connected nodes through ConnectedNodesRunnable, and disconnects
 * again.
 */
package melletix.neonlightwatch.neonsignwatchfaces

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NeonConnectionHelper(val context: Context) {
    /**
     * Must be assigned before waitForConnection is called, because reading an unset lateinit
     * property throws.
     */
    lateinit var mGoogleApiClient: GoogleApiClient
    /**
     * Must be set before the query callbacks fire, since every branch of the decision logic
     * reports through it.
     */
    lateinit var listener: BirdOnWatchState
    /**
     * Stays null until the capability query succeeds. A failed query leaves it null, so
     * verifyNodeAndUpdateUI keeps reporting the waiting state.
     */
    var wearNodesWithApp: Set<Node>? = null
    /**
     * Stays null until the connected-nodes query succeeds. Null and empty lead to the same
     * listener call in verifyNodeAndUpdateUI, but only null is logged as waiting.
     */
    var allConnectedNodes: List<Node>? = null


    interface BirdOnWatchState{
        fun isWearConnected()
        fun isWearAppInstalled(watchConnected: Boolean)

    }

    interface Callback{
        fun success()
        fun failed()
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds this helper, so
     * results are delivered on that thread.
     */
    val mResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            log(context, "common", "onReceiveResult: $resultCode")

            // 0: request succeeded, 1: request failed
            when (resultCode) {
                0 -> Unit
                1 -> toast(
                    context,
                    "Play Store Request Failed. Wear device(s) may not support Play Store, " +
                    " that is, the Wear device may be version 1.0."
                )
                else -> throw IllegalStateException("Unexpected result $resultCode")
            }
        }
    }

    /**
     * Blocks the calling thread through connect, the node query's await, and disconnect. The
     * callback therefore fires before this method returns.
     */
    fun waitForConnection(callback: Callback) {
        mGoogleApiClient.blockingConnect()
        ConnectedNodesRunnable(this, callback).run()
        mGoogleApiClient.disconnect()
    }

    suspend fun findWearNodesWithApp() = verifyInstallation(this)

    /**
     * Called from both query callbacks, so it runs twice per verifyInstallation, and the first
     * call usually finds one result still null.
     */
    fun verifyNodeAndUpdateUI() {
        log(context, "app", "verifyNodeAndUpdateUI")
        val connectedNodes: List<Node>? = allConnectedNodes
        if (wearNodesWithApp == null || connectedNodes == null) {
            log(context, "app", "verifyNodeAndUpdateUI: Waiting on Results for both connected nodes and nodes with app")
            listener.isWearConnected()
        }
        else if (connectedNodes.isEmpty()){
            log(context, "app", "verifyNodeAndUpdateUI: Connected nodes empty")
            listener.isWearConnected()
        }
        else if (wearNodesWithApp!!.isEmpty()) {
            log(context, "app", "verifyNodeAndUpdateUI: Nodes with app empty")
            listener.isWearAppInstalled(false)

        }
        else {
            // Connected nodes that do not have the app installed
            val nodes: ArrayList<Node> = arrayListOf()
            allConnectedNodes!!.forEach { node ->
                if (!wearNodesWithApp!!.contains(node)) {
                    nodes.add(node)
                }
            }
            if (!nodes.isEmpty()) {
                val installNodes = nodes.iterator()
                val installNodesText = StringBuilder()
                while (installNodes.hasNext()) {
                    if (installNodesText.isNotEmpty())
                        installNodesText.append(", ")
                    installNodesText.append(installNodes.next().displayName)
                }
                listener.isWearAppInstalled(false)

            }
        }
    }

    suspend fun verifyInstallation(helper: NeonConnectionHelper){
        // launch returns immediately, so this suspend function finishes before either query
        // completes. Results arrive later through the task listeners.
        CoroutineScope(Dispatchers.IO).launch{
            launch{
                Wearable.getCapabilityClient(context).getCapability("nrf_connect_wear", CapabilityClient.FILTER_ALL)
                    .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        log(
                            context,
                            "app",
                            "Capability request succeeded."
                        )
                        val capabilitynode: CapabilityInfo = task.result

                        val nodeList = capabilitynode.nodes
                        wearNodesWithApp = nodeList
                        log(
                            context,
                            "app",
                            "wearNodesWithApp:" + wearNodesWithApp!!.size
                        )
                        // If no node has the capability, the outcome depends on whether the node
                        // list is already known. An unknown list reports "not installed", an empty
                        // list reports "not connected", and a non-empty list reports both.
                        if (wearNodesWithApp!!.isEmpty()) {
                            if (allConnectedNodes == null) {
                                listener.isWearAppInstalled(false)
                            }
                            else
                            {
                                log(
                                    context,
                                    "app",
                                    "allConnectedNodes:" + allConnectedNodes!!.size
                                )
                                if (allConnectedNodes!!.isEmpty())
                                {
                                    listener.isWearConnected()

                                }
                                else{
                                    listener.isWearConnected()
                                    listener.isWearAppInstalled(false)
                                }
                            }
                        }
                        else{
                            listener.isWearConnected()
                            listener.isWearAppInstalled(true)
                        }
                        // verifyNodeAndUpdateUI may then report again, so the listener can see
                        // repeated or conflicting calls for one check.
                        verifyNodeAndUpdateUI()

                    } else {
                        log(context,"app", "Capability request failed to return any results.")
                    }
                }
            }
            launch{
                log(context, "app", "findAllWearDevices")
                Wearable.getNodeClient(context).connectedNodes
                    .addOnCompleteListener(OnCompleteListener() {
                        if (it.isSuccessful) {
                            log(
                                context,
                                "app",
                                "ConnectedNodes request succeeded."
                            )
                            allConnectedNodes = it.result
                            if (allConnectedNodes != null) {
                                for (node: Node in allConnectedNodes!!) {
                                    // isWearConnected is called once per node, so with three
                                    // connected nodes it fires three times.
                                    listener.isWearConnected()
                                    log(context, "app", "onComplete: allConnectedNodes " + node.displayName)
                                }
                            }
                            // The empty-list case also reaches verifyNodeAndUpdateUI, which treats
                            // it as "not connected".
                            verifyNodeAndUpdateUI()
                        } else {
                            log(
                                context,
                                "app",
                                "ConnectedNodes request failed to return any results."
                            )
                        }

                    })
            }
        }
    }
}
