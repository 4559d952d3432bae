/*
 * Shows a phone-install button on the watch and keeps its label in step with whether the app is
 * present on connected nodes. onCreate wires the button and creates the NeonConnectionHelper, and
 * onResume builds and connects a Wearable GoogleApiClient and hands it to the helper. A background
 * thread waits for the connection, and its callback either clears the connected flag or installs a
 * listener and starts the node search on the main thread. The listener sets isWatchConnect and the
 * label text, and the click handler reads both.
 */
package melletix.neonlightwatch.neonsignwatchfaces

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable
import com.google.android.wearable.intent.RemoteIntent
import com.google.android.wearable.playstore.PlayStoreAvailability

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NeonMainActivity : Activity() {

    private var installBtn: LinearLayout? = null;
    var textInstall : TextView? = null


    /**
     * Created in onCreate, which runs before onResume, so the non-null assertions in onResume and
     * the click handler hold.
     */
    private var installationHelper: NeonConnectionHelper? = null
    private var isWatchConnect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        installBtn = findViewById(R.id.lin_open)
        textInstall = findViewById(R.id.txt_open)

        installationHelper = NeonConnectionHelper(this)
        installBtn!!.setOnClickListener {

            val ctx = this

            // Until the listener's isWearConnected has set the flag, a click only shows a toast.
            if (!isWatchConnect) {
                toast(ctx, "Watch not connected")
            } else {
                val helper = installationHelper!!
                helper.context.log("app", "openPlayStoreOnPhone")
                val marketUri = "market://details?id=" + helper.context.packageName
                // Only the AVAILABLE state opens the store page. The other two states only log,
                // and any other return value does nothing.
                when (PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(helper.context)) {
                    PlayStoreAvailability.PLAY_STORE_ON_PHONE_ERROR_UNKNOWN -> {
                        helper.context.log("app", "PLAY_STORE_ON_PHONE_ERROR_UNKNOWN")
                    }
                    PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE -> {
                        helper.context.log("app", "PLAY_STORE_ON_PHONE_AVAILABLE")
                        val intent = Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(marketUri))
                        // Open the store page on the paired phone
                        RemoteIntent.startRemoteActivity(helper.context, intent, helper.mResultReceiver)
                    }
                    PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE -> {
                        helper.context.log("app", "PLAY_STORE_ON_PHONE_UNAVAILABLE")
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        val helper = installationHelper!!

        val callback = object : NeonConnectionHelper.Callback {
            override fun success() {

                val installHelper = installationHelper!!
                // Clears node results from an earlier resume before a new search is started.
                installHelper.wearNodesWithApp = null
                installHelper.allConnectedNodes = null
                installHelper.listener = object :
                    NeonConnectionHelper.BirdOnWatchState {

                    override fun isWearAppInstalled(_isWearAppInstalled: Boolean) {
                        if (_isWearAppInstalled) {
                            textInstall!!.text = "Open on Phone"
                        } else {
                            textInstall!!.text = "Install on Phone"
                        }
                    }

                    override fun isWearConnected() {
                        isWatchConnect = true
                    }
                }
                // Check the connected nodes for the app on the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    // The search runs on the main thread because the listener it feeds writes to
                    // textInstall.
                    installHelper.findWearNodesWithApp()
                }
            }

            override fun failed() {

                // This runs on the waiting thread rather than the UI thread.
                isWatchConnect = false

            }

        }

        // Create the Wearable API clients
        Wearable.getCapabilityClient(this)
        Wearable.getNodeClient(this)
        // Each resume builds and connects a new client and replaces the one the helper held
        // before.
        val client = GoogleApiClient.Builder(this).addApi(Wearable.API).build()
        helper.mGoogleApiClient = client
        client.connect()
        // waitForConnection runs on its own thread so that waiting does not block the UI thread.
        Thread { helper.waitForConnection(callback) }.start()

    }

}
