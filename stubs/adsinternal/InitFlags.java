// Stand-in for the ads SDK's initialisation switches.
package adsinternal;

public final class InitFlags {
    public static final Flag BACKGROUND = new Flag("init_on_background", false);
    public static final Flag EXECUTOR = new Flag("init_on_executor", false);

    private InitFlags() {}
}
