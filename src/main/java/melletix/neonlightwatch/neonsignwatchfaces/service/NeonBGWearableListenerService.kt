/*
 * Receives background assets and settings from a paired device through the Wearable Data Layer,
 * writes the asset bytes under the app's files directory, records file paths and settings in the
 * app-named SharedPreferences, then notifies the watch face with a local "<package>.BG_CHANGE"
 * broadcast. onCreate must run first, because it creates the shared editor that every handler
 * writes through. onDataChanged handles "/birddata" items and calls loadByteArrayFromAsset once
 * per asset. After that it checks whether the MelleTix service is running and messages the first
 * connected node if it is not. onMessageReceived applies shortcut or complication layout strings
 * on their own and relays loading start and stop signals as broadcast extras.
 */
package melletix.neonlightwatch.neonsignwatchfaces.service

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageApi.SendMessageResult
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import melletix.neonlightwatch.neonsignwatchfaces.MelleTix
import melletix.neonlightwatch.neonsignwatchfaces.R
import melletix.neonlightwatch.neonsignwatchfaces.log
import melletix.neonlightwatch.neonsignwatchfaces.toast
import org.apache.commons.io.FileUtils

class NeonBGWearableListenerService : WearableListenerService() {

    /**
     * Highest "time" value seen by this instance. It starts at 0 whenever the service object is
     * created, and it is the value stored as "time_stamp".
     */
    var latestTimestamp:Long=0
    /**
     * Analog complication color. It is overwritten from the data map, falling back to "#eec869"
     * when the key is absent, before being stored.
     */
    var colorcomplication:String="#FFBDBE"
     /**
      * Created in onCreate and shared by all handlers; every editor!! call assumes onCreate has
      * already run.
      */
     var editor: SharedPreferences.Editor?=null
    /**
     * Message paths that onMessageReceived compares against.
     */
    val START_LOADING_PATH = "/neon_wear_start_loading"
    val STOP_LOADING_PATH = "/neon_wear_stop_loading"
    override fun onCreate() {
        super.onCreate()
        // The preferences file is named by the app_name string resource, so code reading these
        // values elsewhere must open the same name.
        var prefs= getSharedPreferences(resources.getString(R.string.app_name), Context.MODE_PRIVATE)
        editor=prefs.edit()
        log(this, "common", "NeonBGWearableListenerService - onCreate")

    }


    /**
     * Blocks on the Data Layer to open the asset's file descriptor, so it must run off the main
     * thread, as listener callbacks do. The asset must carry a digest and no inline data;
     * otherwise IllegalArgumentException propagates and stops the rest of onDataChanged. On
     * success it writes the bytes under "digital data" or "analog data" in filesDir and stores the
     * absolute path in preferences under the index as a string, e.g. index 2 -> key "2".
     */
    fun loadByteArrayFromAsset(asset: Asset?,keyname:String,index: Int,watchtype:Boolean) {
        if(asset==null){
            log(this, "common", "loadByteArrayFromAsset - asset null")
            throw IllegalArgumentException("Asset must be non-null")
        }

        var mGoogleApiClient= Wearable.getDataClient(this)


        if(asset.digest==null) throw IllegalArgumentException("invalid asset")
        else if (asset.data != null) throw  IllegalArgumentException("invalid asset")
        else {
            // Tasks.await throws if the task fails, which ends the caller.
            var result=Tasks.await<DataClient.GetFdForAssetResponse>(mGoogleApiClient.getFdForAsset(asset))
            val assetInputStream: InputStream = result.inputStream

            // convert the stream to array
            val byteBuffer = ByteArrayOutputStream()
            val bufferSize = 4096
            val buffer = ByteArray(bufferSize)
            var len: Int
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while (assetInputStream.read(buffer).also { len = it } != -1) {
                byteBuffer.write(buffer, 0, len)
            }
            assetInputStream.close()
            var mainPath: String
            if (watchtype) {
                mainPath = this.filesDir.absolutePath + "/digital data/" + keyname

            }else{
                mainPath = this.filesDir.absolutePath + "/analog data/" + keyname
            }
            val file = File(mainPath)
            val baseDir = File(this.filesDir, if (watchtype) "digital data" else "analog data")
            // Resolves the target to its canonical path and requires it to be strictly inside the
            // base folder. A keyname with ".." segments that climb out of the folder, or an empty
            // keyname that resolves to the folder itself, is rejected before anything is written.
            if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
                throw IllegalArgumentException("invalid asset")
            }
            val bytes = byteBuffer.toByteArray()
            // Creates missing parent folders and replaces any existing file with the same keyname.
            FileUtils.writeByteArrayToFile(file, bytes)
            log(this, "common", "NeonBGWearableListenerService - loadByteArrayFromAsset - saved :: "+keyname)
            // Stores the path built above rather than file.canonicalPath.
            editor!!.putString(index.toString(),mainPath).apply()
        }
    }
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        val events = ArrayList<DataEvent>()

        // Only changed items are queued; deleted items are ignored.
        for (event in dataEvents){
            when(event.type){
                DataEvent.TYPE_DELETED->{

                }

                DataEvent.TYPE_CHANGED->{

                    events.add(event)

                }
            }
        }

        for (event in events) {
            val dataItem = event.dataItem
            val dataMap = DataMapItem.fromDataItem(dataItem).dataMap
            val itemPath = dataItem.uri.path

            // Only "/birddata" items are handled. Other paths get no action, but the
            // running-service check after the loop still happens.
            when (itemPath) {

                "/birddata" -> {
                    // A missing or non-Boolean value becomes false, so digital mode requires an
                    // explicit true.
                    val type=dataMap.get<Any>("type") as? Boolean ?: false
                    val is24Hour=dataMap.get<Any>("is24Hour") as? Boolean ?: false
                    val jsonstring=dataMap.getString("jsonString","")
                    val isDigital = type

                    val shortcutString=dataMap.getString("shortcutString","")
                    // Expected form is "toggleShort_<bool>_<tl>_<tr>_<bl>_<br>"; e.g.
                    // "toggleShort_true_1_0_3_2" gives tl 1, tr 0, bl 3, br 2. An empty string
                    // splits into a single empty element, so index 0 always exists and simply
                    // fails the comparison.
                    var shortcutData=shortcutString.split("_")

                    val complicationString=dataMap.getString("complicationString","")
                    var complicationData=complicationString.split("_")

                    complicationData.toString()
                    shortcutData.toString()

                // Once the tag matches, fewer than six parts throws IndexOutOfBoundsException and
                // a non-numeric position throws NumberFormatException. toBoolean yields true only
                // for "true", ignoring case.
                if(shortcutData[0]=="toggleShort"){
                    editor!!.putBoolean("toggle_button_status", shortcutData[1].toBoolean()).apply()

                    editor!!.putInt("tl_position", shortcutData[2].toInt()).apply()
                    editor!!.putInt("tr_position", shortcutData[3].toInt()).apply()
                    editor!!.putInt("bl_position", shortcutData[4].toInt()).apply()
                    editor!!.putInt("br_position", shortcutData[5].toInt()).apply()
                }
                // Same scheme with three positions: "toggleCom_<bool>_<l>_<r>_<c>".
                if(complicationData[0]=="toggleCom"){

                    editor!!.putBoolean("toggle_button_complication_status", complicationData[1].toBoolean()).apply()

                    editor!!.putInt("l_position", complicationData[2].toInt()).apply()
                    editor!!.putInt("r_position", complicationData[3].toInt()).apply()
                    editor!!.putInt("c_position", complicationData[4].toInt()).apply()
                }

                    log(this, "common", "jsonString  :: "+jsonstring)

                    // Number of assets. For each i from 0 to size-1, the string under key "i"
                    // names the entry holding that Asset; a size of 0 skips the loop.
                    var bgImageSize=dataMap.getInt("size")
                    log(this, "common", "size  :: "+bgImageSize)
                    // These defaults stay as set here in digital mode, and are stored only in
                    // analog mode.
                    var hour_offset=7
                    var minute_offset=7
                    var second_offset=51
                    if(isDigital) {

                        for (i in 0 until bgImageSize) {
                            log(this, "common", "i  :: "+i)
                            var keyname=dataMap.getString(i.toString())
                            log(this, "common", "assetKey  :: "+keyname)
                            // A missing or non-Asset entry becomes null, which makes
                            // loadByteArrayFromAsset throw.
                            val asset = dataMap.get<Any>(keyname) as? Asset
                            loadByteArrayFromAsset(asset,keyname,i,isDigital)
                        }
                    }else{
                         // getInt returns 0 for absent keys, so analog items without offsets store
                         // 0.
                         hour_offset=dataMap.getInt("hour_offset")
                         minute_offset=dataMap.getInt("minute_offset")
                        second_offset=dataMap.getInt("second_offset")
                        colorcomplication =dataMap.getString("complication_color","#eec869")
                        for (i in 0 until bgImageSize) {
                            log(this, "common", "i  :: "+i)
                            var keyname=dataMap.getString(i.toString())
                            log(this, "common", "assetKey  :: "+keyname)
                            val asset = dataMap.get<Any>(keyname) as? Asset
                            loadByteArrayFromAsset(asset,keyname,i,isDigital)

                        }
                    }

                    val timeStamp=dataMap.get<Any>("time") as? Long ?: 0L
                    // Keeps the maximum. With latestTimestamp 500, an item stamped 300 leaves it
                    // at 500, and 500 is what gets written below.
                    if(timeStamp>=latestTimestamp) {

                        latestTimestamp = timeStamp
                        log(this, "common", "NeonBGWearableListenerService - onDataChanged - timestamp :: "+latestTimestamp)
                    }

                    editor!!.putBoolean("watch_type_digital", isDigital).apply()
                    editor!!.putBoolean("is24Hour", is24Hour).apply()

                    // Both branches store size; digital adds the layout JSON, while analog adds
                    // the offsets and color.
                    if(isDigital){

                        editor!!.putInt("size", bgImageSize).apply()
                        editor!!.putString("jsonString", jsonstring).apply()

                    }else {

                        editor!!.putInt("size", bgImageSize).apply()
                        editor!!.putInt("share_hour_offset", hour_offset).apply()
                        editor!!.putInt("share_minute_offset", minute_offset).apply()
                        editor!!.putInt("share_second_offset", second_offset).apply()
                        editor!!.putString("share_complicaion_color", colorcomplication).apply()

                    }

                    editor!!.putLong("time_stamp", latestTimestamp).apply()
                    // Marks this as a full background update, whereas onMessageReceived sets this
                    // flag to true.
                    editor!!.putBoolean("only_shortcut", false).apply()

                    // Sent once per handled item, with no extras, after all of that item's
                    // preferences have been applied.
                    val broadCastIntent = Intent("${packageName}.BG_CHANGE")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent)
                    log(this, "common", "NeonBGWearableListenerService - onDataChanged")
                }
            }
        }


        // Runs after every batch of data events, whatever their paths.
        val mWatchFaceComponentName = ComponentName(
            this, MelleTix::class.java)

        // Check whether the watch face service is currently running.
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Set to true once the MelleTix component is found among the running services.
        var boolean=false
        // On newer platforms this list is limited to the caller's own services, which still
        // includes MelleTix from this app.
        for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (mWatchFaceComponentName ==service.service) {
                boolean=true
                break
            }
        }
        log(this, "common", "NeonBGWearableListenerService - active service $boolean")

        // Watch face not active: send an "info dialog" message to the first connected node.
        if(!boolean) {
            // Uses GoogleApiClient on a new thread because blockingConnect and await block.
            val mGoogleApiClient: GoogleApiClient = GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build()
            Thread {
                mGoogleApiClient.blockingConnect()

                val nodes: GetConnectedNodesResult =
                    mGoogleApiClient.enqueue(Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)).await() as GetConnectedNodesResult
                // With no connected node, it shows a toast, disconnects and ends the thread
                // without sending.
                if (nodes.nodes.isEmpty()) {
                    toast(this,"Wear OS Watch not connected")
                    mGoogleApiClient.disconnect()
                    return@Thread
                }
                // Only the first node returned is messaged; both the path and the payload are
                // "info dialog".
                val node = nodes.nodes[0].id
                val text = "info dialog"
                val result: SendMessageResult = mGoogleApiClient.enqueue(Wearable.MessageApi.sendMessage(
                    mGoogleApiClient,
                    node,
                    text,
                    text.toByteArray()
                )
                ).await() as SendMessageResult
                if (!result.status.isSuccess) {
                    log(
                        this,
                        "common",
                        "getRunningServices received ERROR: failed to send Message:"
                    )
                } else {
                    log(
                        this,
                        "common",
                        ("getRunningServices received Message: {" + text + "} "
                                + "sent to: " + nodes.nodes[0].displayName)
                    )
                }

                // Disconnects after sending, whatever the result.
                mGoogleApiClient.disconnect()
            }.start()
        }

    }


    /**
     * Skips the timestamp and asset handling of onDataChanged; it only updates layout settings or
     * relays loading state.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        log(this, "common", "NeonBGWearableListenerService - onMessageReceived - Message path received on watch is "+messageEvent.path)
        if (messageEvent.path == "/message_path") {
            val messageAsByteArray = messageEvent.data
            val messageAsString = String(messageAsByteArray)

            log(this, "common", "NeonBGWearableListenerService - onMessageReceived - message "+messageAsString)

            // Same underscore format as the "/birddata" shortcut and complication strings, with
            // the same index and number failures.
            var shortcutData=messageAsString.split("_")

            if(shortcutData[0]=="toggleShort"){
                // Marks the change as layout-only, so the receiver can tell it apart from a full
                // background update.
                editor!!.putBoolean("only_shortcut", true).apply()

                editor!!.putBoolean("toggle_button_status", shortcutData[1].toBoolean()).apply()

                editor!!.putInt("tl_position", shortcutData[2].toInt()).apply()
                editor!!.putInt("tr_position", shortcutData[3].toInt()).apply()
                editor!!.putInt("bl_position", shortcutData[4].toInt()).apply()
                editor!!.putInt("br_position", shortcutData[5].toInt()).apply()
            }
            if(shortcutData[0]=="toggleCom"){

                editor!!.putBoolean("only_shortcut", true).apply()
                editor!!.putBoolean("toggle_button_complication_status", shortcutData[1].toBoolean()).apply()

                editor!!.putInt("l_position", shortcutData[2].toInt()).apply()
                editor!!.putInt("r_position", shortcutData[3].toInt()).apply()
                editor!!.putInt("c_position", shortcutData[4].toInt()).apply()

                val l_position=shortcutData[2]
                val r_position=shortcutData[3]
            }


            // Broadcast for every "/message_path" message, even when the tag matches neither
            // format, with "from" set to "complication".
            val broadCastIntent = Intent("${packageName}.BG_CHANGE")
            broadCastIntent.putExtra("from", "complication")
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent)

        }else
            if (messageEvent.path == START_LOADING_PATH) {


            val broadCastIntent = Intent("${packageName}.BG_CHANGE")
            // Start sets LOADING true and STOPLOADING false, while stop sets both true, so
            // receivers must check STOPLOADING to tell them apart.
            broadCastIntent.putExtra("STOPLOADING", false)
            broadCastIntent.putExtra("LOADING", true)
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent)

        }else if (messageEvent.path == STOP_LOADING_PATH) {
            val broadCastIntent = Intent("${packageName}.BG_CHANGE")
            broadCastIntent.putExtra("LOADING", true)
            broadCastIntent.putExtra("STOPLOADING", true)
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
