// Stand-in for the ads SDK's bridge from its service to the settings manager.
package adsinit;

public final class InitListenerBridge {
    public final AdsSettingsManager manager;

    public InitListenerBridge(AdsSettingsManager manager) {
        this.manager = manager;
    }
}
