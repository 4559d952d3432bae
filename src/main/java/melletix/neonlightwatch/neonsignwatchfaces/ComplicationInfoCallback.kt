/*
 * Handles the provider info that ProviderInfoRetriever delivers for a watch face complication slot
 * by writing the slot id and the provider info to the watch face's "wear" log, and changes nothing
 * else.
 */
package melletix.neonlightwatch.neonsignwatchfaces

import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever

class ComplicationInfoCallback(
    private val watchFace: MelleTix,
    private val engine: MelleTix.Engine
) : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {

    override fun onProviderInfoReceived(
        watchFaceComplicationId: Int, complicationProviderInfo: ComplicationProviderInfo?
    ) {
        // The provider info is nullable, and a null value is written into the log text as "null".
        watchFace.log("wear", "onProviderInfoReceived: $complicationProviderInfo")
        watchFace.log("wear", "updateComplicationViews(): id: $watchFaceComplicationId")
        watchFace.log("wear", "\tinfo: $complicationProviderInfo")
    }
}
