// Stand-in for the ads SDK's flag loader: every switch takes its default.
package adsinternal;

import android.content.Context;

import adsinit.FlagRegistry;

public final class Flags {
    public static final Flag BACKGROUND_INIT_ENABLED = new Flag("background_init", false);

    private Flags() {}

    public static void load(Context context) {
        FlagRegistry.INSTANCE.values.put(BACKGROUND_INIT_ENABLED, BACKGROUND_INIT_ENABLED.defaultValue);
    }
}
