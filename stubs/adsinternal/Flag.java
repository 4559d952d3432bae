// Stand-in for one of the ads SDK's switches: its loaded value, or its default.
package adsinternal;

import adsinit.FlagRegistry;

public final class Flag {
    public final String name;
    public final boolean defaultValue;

    public Flag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object value() {
        Boolean loaded = FlagRegistry.INSTANCE.values.get(this);
        return loaded != null ? loaded : defaultValue;
    }
}
