// Stand-in for Play services' PendingResult: the call runs on the thread that awaits it.
package com.google.android.gms.common.api;

import java.util.concurrent.Callable;

public abstract class PendingResult<R extends Result> {
    public abstract R await();

    public static <R extends Result> PendingResult<R> of(Callable<R> call) {
        return new PendingResult<R>() {
            @Override
            public R await() {
                try {
                    return call.call();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }
}
