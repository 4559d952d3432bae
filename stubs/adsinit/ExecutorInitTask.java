// Stand-in for the ads SDK's off-thread initialisation task under its second name: BackgroundInitTask's body.
package adsinit;

public final class ExecutorInitTask extends BackgroundInitTask {
    public ExecutorInitTask(AdsSettingsManager manager, android.content.Context context) {
        super(manager, context);
    }
}
