// Stand-in for a Play task that already holds its result; listeners are told on the main thread.
package updatetasks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Holds its outcome from creation, unlike a library task, which may still be pending.
 */
public final class UpdateTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final Object result;
    public final Exception exception;

    public UpdateTask(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public UpdateTask addOnSuccessListener(OnSuccessListener listener) {
        if (exception == null) {
            handler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public UpdateTask addOnFailureListener(FailureListener listener) {
        if (exception != null) {
            handler.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
