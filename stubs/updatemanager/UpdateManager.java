// Stand-in for the in-app update library's manager: the store never has a newer version.
package updatemanager;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallState;

import java.util.ArrayList;
import java.util.List;

import update.UpdateOptions;
import update.UpdateResult;
import updatestate.StateChangeListener;
import updatetasks.UpdateTask;

/**
 * Update info always says no update without asking the store, and completeUpdate only notifies
 * registered listeners, unlike the library, which installs.
 */
public final class UpdateManager {
    public final Context context;
    public final List<StateChangeListener> listeners = new ArrayList<>();

    private UpdateManager(Context context) {
        this.context = context;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context.getApplicationContext());
    }

    public UpdateTask getUpdateInfo() {
        return new UpdateTask(new UpdateResult(UpdateResult.UPDATE_NOT_AVAILABLE, 0, null), null);
    }

    public void registerListener(StateChangeListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(StateChangeListener listener) {
        listeners.remove(listener);
    }

    public void startUpdateFlow(UpdateResult result, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (result.intentFor(UpdateOptions.forType(type)) == null) {
            throw new IntentSender.SendIntentException("No update available");
        }
        activity.startIntentSenderForResult(result.intentFor(UpdateOptions.forType(type)).getIntentSender(), requestCode, null, 0, 0, 0);
    }

    public void completeUpdate() {
        for (StateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(new InstallState(4));
        }
    }
}
