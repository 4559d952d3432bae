/*
 * A Runnable that shows a short toast through the given activity; run must be called on a thread
 * with a Looper, such as the main thread.
 */
package runnables;

import android.app.Activity;
import android.widget.Toast;

/** Tells the user that the billing service went away. */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final int type;

    public ActivityTask(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, "Billing service disconnected", Toast.LENGTH_SHORT).show();
    }
}
