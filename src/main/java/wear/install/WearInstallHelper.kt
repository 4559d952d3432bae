/*
 * Checks which connected wearable nodes have the app and asks those nodes to open this app's store
 * page through their companion app. verifyInstallation clears the two cached node collections and
 * starts two coroutines on the main dispatcher; one fills nodesWithApp and the other fills
 * allNodes. Each calls updateUi, which waits until both are non-null and then calls one listener
 * method. openPlayStoreOnWearDevices reads allNodes, so it does nothing until a verification has
 * filled it. connect must run first, because the lookups read nodeClient, which only connect
 * assigns.
 */
package wear.install

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable

import melletix.neonlightwatch.neonsignwatchfaces.log
import melletix.neonlightwatch.neonsignwatchfaces.toast

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal class WearInstallHelper(private val context: Context) {
    interface ConnectionListener {
        fun onConnected()
        fun onFailed()
    }

    private lateinit var wearApiClient: GoogleApiClient
    private lateinit var nodeClient: NodeClient
    /**
     * Null means the lookup has not finished yet, while an empty set means it finished and found
     * no node; verifyInstallation resets it to null.
     */
    private var nodesWithApp: Set<Node>? = null
    /**
     * A failed lookup stores an empty list here, so openPlayStoreOnWearDevices treats null, empty
     * and failed the same way.
     */
    private var allNodes: List<Node>? = null
    /**
     * Assigned only by verifyInstallation, before its coroutines start, so updateUi always finds
     * it set when reached through that path.
     */
    private lateinit var listener: InstallStatusListener
    /**
     * Built from this app's own package name, so every node is sent to this app's listing.
     */
    private val playStoreUri = "market://details?id=" + context.packageName;

    /**
     * nodeClient is built from the context argument, while the rest of the class uses the
     * constructor context; the listener parameter shadows the unrelated listener field.
     */
    fun connect(context: Context, listener: ConnectionListener) {
        this.nodeClient = Wearable.getNodeClient(context)
        val executor = Executors.newSingleThreadExecutor()
        wearApiClient = GoogleApiClient.Builder(context).addApi(Wearable.API).build()

        wearApiClient.connect()
        val listener_exe = Runnable {
            listener.onConnected() }
        // onConnected runs on a new background thread, not the main thread, and it is called right
        // after connect() starts the client.
        Thread(listener_exe).start()

    }

    /**
     * Iterates allNodes, not only the nodes missing the app, so every connected node gets the
     * request. Each node's companion lookup finishes on its own, so broadcasts go out in
     * completion order.
     */
    fun openPlayStoreOnWearDevices() {
        log(context, "app", "openPlayStoreOnWearDevicesWithoutAppNew")

        if (allNodes == null  || allNodes!!.isEmpty()) {
            log(context, "app", "openPlayStoreOnWearDevicesWithoutApp: node is empty")
            return
        }
        log(context, "app", "Number of nodes without app:" + allNodes!!.size)
        val queryClient: NodeClient = Wearable.getNodeClient(context)
        // One intent object is built once and placed as the inner extra of every node's remote
        // intent.
        val intent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse(playStoreUri))

        allNodes!!.forEach {
                node ->
            val targetNodeId = node.id

            // Ask the node client for the companion package of this node
            queryClient.getCompanionPackageForNode(targetNodeId).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        var companionPackage = task.result
                        // A successful task can still return no package, so both null and empty
                        // fall back to a default.
                        if (companionPackage == null  || companionPackage.isEmpty()) {
                            // If no companion is reported, default to the Android Wear app, since it
                            // should always be present.
                            companionPackage = "com.google.android.wearable.app"
                        }
                        log(context, "app", "CompanionPackage: $companionPackage")
                        // Launch the companion on our digital companion devices. This snippet shows
                        // a playstore request on the remote device.
                        val remoteIntent = Intent("com.google.android.wearable.intent.action.REMOTE_INTENT")
                            .setPackage(companionPackage)
                            .putExtra("com.google.android.wearable.intent.extra.INTENT", intent)
                            .putExtra(
                                "com.google.android.wearable.intent.extra.NODE_ID",
                                node.id
                            )

                        var receiverForSending: ResultReceiver? = null
                        val actualReceiver: ResultReceiver? = resultReceiver
                        if (actualReceiver == null) {
                            log(context, "app", "resultReceiver null")
                        } else {
                            log(context, "app", "resultReceiver not null")
                            // Copy the receiver through a Parcel so a plain ResultReceiver is sent
                            val parcel = Parcel.obtain()
                            actualReceiver.writeToParcel(parcel, 0)
                            parcel.setDataPosition(0)
                            // A ResultReceiver written to a Parcel carries its binder, so the
                            // recreated receiver forwards send calls back to resultReceiver, and
                            // onReceiveResult still runs in this process.
                            receiverForSending = ResultReceiver.CREATOR.createFromParcel(parcel) as ResultReceiver
                            // Recycling is only done after createFromParcel has read the data,
                            // because recycling returns the parcel to the pool.
                            parcel.recycle()
                            log(context, "app", "resultReceiver2 ::$receiverForSending")
                        }
                        // setPackage limits this implicit broadcast to the chosen companion app,
                        // which reads the node id and inner intent from the extras.
                        context.sendBroadcast(
                            remoteIntent.putExtra(
                                "com.google.android.wearable.intent.extra.RESULT_RECEIVER",
                                receiverForSending
                            )
                        )
                    } else {
                        log(
                            context,
                            "app",
                            "getCompanionPackageForNode failed to return any results."
                        )
                        // A failed lookup sends code 1 straight to the local receiver, which shows
                        // the same toast as a failed remote request.
                        resultReceiver.send(1, null)
                    }
            }



        }

    }

    fun verifyInstallation(listener: InstallStatusListener) {
        // Clear the results of a previous check
        nodesWithApp = null;
        allNodes = null;
        this.listener = listener;

        // Both child coroutines run on the main thread and suspend at await, so they interleave,
        // and whichever finishes second triggers the listener call.
        CoroutineScope(Dispatchers.Main).launch {
            launch {
                findWearDevicesWithApp()
                }

            launch {
                findAllWearDevices()
                }
        }

    }


    private suspend fun findWearDevicesWithApp() {
        log(context, "app", "1 findWearDevicesWithApp")
        withContext(Dispatchers.Main) {
            // Keeps only nodes that are both connected and reachable with at least one capability.
            // The result is a Set, while allNodes is a List, and updateUi compares their sizes.
            // A failed lookup, as on a phone without wearable services, counts as no such node.
            nodesWithApp = try {
                // await suspends until the task completes and throws if it fails, and the catch
                // below handles that.
                val nodes = nodeClient.connectedNodes.await()
                // Keep the connected nodes that advertise a capability
                log(context, "app", "2 findWearDevicesWithApp  connectedNodes")
                // intersect uses Node equality. For example, connected nodes A and B with
                // capabilities reachable on B and C give the set {B}.
                Wearable.getCapabilityClient(context)
                    .getAllCapabilities(CapabilityClient.FILTER_REACHABLE).await()
                    .values.flatMap { it.nodes }
                    .intersect(nodes)
            } catch (e: Exception) {
                emptySet()
            }
            updateUi()
        }
    }

    // Detect all wear devices
    private suspend fun findAllWearDevices() {
        log(context, "app", "5 findAllWearDevices")
        withContext(Dispatchers.Main) {
            // This logs the Task object, not the node list, and requests connected nodes a second
            // time.
            log(context, "app", "6 ${nodeClient.connectedNodes.toString()}")
            allNodes = try {
                nodeClient.connectedNodes.await()
            } catch (e: Exception) {
                emptyList()
            }
            updateUi()
        }
    }

    /**
     * Runs once per lookup, so twice per verification; the first call returns early. When both
     * sizes are known, the branches are checked in order. For example, 3 nodes with 1 holding the
     * app takes the partial branch.
     */
    private fun updateUi() {

        log(context, "app", "9 verifyNodeAndUpdateUI")
        val nodesWithApp = this.nodesWithApp
        val allNodes = this.allNodes

        if (nodesWithApp == null || allNodes == null) {
            log(context, "app", "10 Waiting on Results for both connected nodes and nodes with app")
            return
        }

        // Checked first, so an empty allNodes wins even if the separate capability query found
        // nodes.
        if (allNodes.isEmpty()) {
            log(context, "app", "11 " + "Welcome to our Mobile app!\\n\\n"
                    + "Checking for Wear Devices for app…")
            listener.onNoDevices()
        } else if (nodesWithApp.isEmpty()) {
            log(context, "app", "12 " + "Welcome to our Mobile app!\\n\\n"
                    + "You are missing the Wear app on all your Wear Devices, please click on the button below to install it on those device(s).")
            listener.onAppMissing()

        } else if (nodesWithApp.size < allNodes.size) {
            log(context, "app",  "13 "
                    + "Welcome to our Mobile app!\\n\\n"
                    + "Wear app installed on some your device(s) (" + nodesWithApp + ")!\\n\\n"
                    + "You can now use the MessageClient, DataClient, etc.\\n\\n"
                    + "To install the Wear app on the other devices, please click on the button below.")
            listener.onAppInstalled()
        } else {
            log(context, "app", "14 "
                    + "Welcome to our Mobile app!\\n\\n"
                    + "Wear app installed on all your devices (" + nodesWithApp + ")!\\n\\n"
                    + "You can now use the MessageClient, DataClient, etc.")
            listener.onAppInstalled()
        }

    }

    /**
     * Handler() binds to the Looper of the thread that constructs this helper, so results arrive
     * on that thread.
     */
    private val resultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            log(context,"common","onReceiveResult: $resultCode")
            // Code 0 is ignored and 1 shows a toast; any other code throws from onReceiveResult on
            // the handler's thread.
            when (resultCode) {
                0 -> Unit
                // The wearable could not open a play store link on the remote device
                1 ->
                    toast(context,
                        "Play Store Request Failed. Wear device(s) may not support Play Store, "
                            + " that is, the Wear device may be version 1.0."
                    )
                else -> throw IllegalStateException("Unexpected result $resultCode")
            }
        }
    }

}
