package adsinit;

import java.util.HashMap;
import java.util.Map;

import adsinternal.Flag;

/** Stand-in for the ads SDK's flag values. */
public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public final Map<Flag, Boolean> values = new HashMap<>();
}
