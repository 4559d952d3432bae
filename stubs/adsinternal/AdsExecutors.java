// Stand-in for the ads SDK's executors.
package adsinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdsExecutors {
    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor();
    public static final Executor SHARED = Executors.newCachedThreadPool();

    private AdsExecutors() {}
}
