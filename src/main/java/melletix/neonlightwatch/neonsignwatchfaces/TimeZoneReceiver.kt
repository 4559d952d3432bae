/*
 * When the broadcast arrives, sets the engine calendar's time zone to the current device default
 * and then invalidates the engine so the face redraws.
 */
package melletix.neonlightwatch.neonsignwatchfaces

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.util.TimeZone

/**
 * Receiver to update the time zone once changed.
 */
class TimeZoneReceiver(private val engine: MelleTix.Engine) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        engine.mCalendar.timeZone = TimeZone.getDefault()
        engine.invalidate()
    }
}
