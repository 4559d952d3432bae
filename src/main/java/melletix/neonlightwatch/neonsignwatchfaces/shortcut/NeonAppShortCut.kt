/*
 * Keeps a shortcut code for each of the four watch corners plus a touch area per corner, and
 * launches the app component behind a shortcut. Construction opens the private preferences named
 * by the app_name string, loads the four corner codes, then registers the corner areas in a map
 * keyed by their key values. getShortCutType turns a code into a label, and executeShortcut starts
 * the target activity and toasts on failure.
 */
package melletix.neonlightwatch.neonsignwatchfaces.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import melletix.neonlightwatch.neonsignwatchfaces.R
import melletix.neonlightwatch.neonsignwatchfaces.toast

class NeonAppShortCut(var context: Context) {
    var mIsRound = false
    var mScale = 0f
    var mType = 0
    var mInteractiveAreas = HashMap<String, NeonCheckInteractiveArea>()
    var mShortcutTLeft = NeonCheckInteractiveArea(context, "SHORTCUT_TLEFT")
    var mShortcutTRight = NeonCheckInteractiveArea(context, "SHORTCUT_TRIGHT")
    var mShortcutBLeft = NeonCheckInteractiveArea(context, "SHORTCUT_BLEFT")
    var mShortcutBRight = NeonCheckInteractiveArea(context, "SHORTCUT_BRIGHT")
    var topRight: Int = 0
    var topLeft: Int = 0
    var bottomRight: Int = 0
    var bottomLeft: Int = 0
    var sharedPreferences: SharedPreferences? = null

    init {
        topLeft = 1
        topRight = 2
        bottomLeft = 3
        bottomRight = 4
        // Must be set before getCurrentValue runs below, which dereferences it with !!.
        sharedPreferences = context.getSharedPreferences(context.resources.getString(R.string.app_name), Context.MODE_PRIVATE)
        sharedPreferences?.edit()
        getCurrentValue()
        addShortcutInteractiveArea(mShortcutBLeft)
        addShortcutInteractiveArea(mShortcutBRight)
        addShortcutInteractiveArea(mShortcutTRight)
        addShortcutInteractiveArea(mShortcutTLeft)
    }

    /**
     * An area whose key is already in the map replaces the earlier one.
     */
    fun addShortcutInteractiveArea(shortcutInteractiveArea: NeonCheckInteractiveArea) {
        mInteractiveAreas[shortcutInteractiveArea.mKeyValue] = shortcutInteractiveArea
    }

    fun executeShortcut(packageName: String?, className: String?) {
        val timerIntent = Intent()
        timerIntent.action = Intent.ACTION_MAIN
        // Both names must be non-null; a null throws here, before the try, so no toast is shown.
        timerIntent.component = ComponentName(packageName!!, className!!)
        timerIntent.addFlags(268435456)
        var launched = false
        try {
            context.startActivity(timerIntent)
            launched = true
        } catch (unused: Exception) {
            launched = false
        }
        if (!launched) {
            context.toast("app not installed")
        }
    }

    /**
     * Defaults match the init values, so an unset key keeps its corner's code; e.g. with no
     * tl_position, topLeft stays 1, labelled ALARM.
     */
    fun getCurrentValue() {
        topLeft = sharedPreferences!!.getInt("tl_position", 1)
        topRight = sharedPreferences!!.getInt("tr_position", 2)
        bottomLeft = sharedPreferences!!.getInt("bl_position", 3)
        bottomRight = sharedPreferences!!.getInt("br_position", 4)
    }

    /**
     * Codes 1 to 10 map to padded labels; any other code yields an empty label.
     */
    fun getShortCutType(type: Int): String {
        return when (type) {
            1 -> "     ALARM"
            2 -> "   CALENDAR"
            3 -> " FIND.PHONE"
            4 -> "     FLASH"
            5 -> "     G.MAPS"
            6 -> "     G.PLAY"
            7 -> "   SETTINGS"
            8 -> "  STOPWATCH"
            9 -> "     TIMER"
            10 -> " TRANSLATE"
            else -> ""
        }
    }
}
