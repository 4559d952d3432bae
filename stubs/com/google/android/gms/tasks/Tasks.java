// Stand-in for Play services' Tasks helpers.
package com.google.android.gms.tasks;

import android.os.Looper;
import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {}

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }

    /**
     * Never blocks, unlike Play services' await, which waits for an unfinished task to complete.
     */
    public static <T> T await(Task<T> task) throws ExecutionException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
