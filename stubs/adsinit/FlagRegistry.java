// Stand-in for the ads SDK's flag values.
package adsinit;

import java.util.HashMap;
import java.util.Map;

import adsinternal.Flag;

public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public final Map<Flag, Boolean> values = new HashMap<>();
}
