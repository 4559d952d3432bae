/*
 * Wraps the app's single private SharedPreferences file, named by the app_name string. The four
 * public fields are the same object under different names. Writes use apply, so the new value is
 * readable at once while the disk write finishes in the background.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import melletix.neonlightwatch.neonsignwatchfaces.R;

/**
 * The app's one SharedPreferences (named after the app, as on the watch). The four fields are the
 * names the screens use for it.
 */
public final class NeonPreferences {
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences sharedPrefs;

    public NeonPreferences(Context context) {
        SharedPreferences shared = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        this.prefs = shared;
        this.preferences = shared;
        this.sharedPreferences = shared;
        this.sharedPrefs = shared;
    }

    public final int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public final boolean isPremium() {
        // Only a stored int of exactly 1 under "Premium" counts as premium. A missing key reads as
        // 0, and 2 also reads as not premium.
        return prefs.getInt("Premium", 0) == 1;
    }

    public final boolean isSubscribed() {
        // isSubscribed and isUnlocked both give the same answer as isPremium.
        return isPremium();
    }

    public final boolean isUnlocked() {
        return isPremium();
    }
}
