// Stand-in for the ads SDK's settings manager: initialises at once; there are no ads to serve.
package adsinit;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class AdsSettingsManager {
    private static final AdsSettingsManager INSTANCE = new AdsSettingsManager();

    public final Object lock = new Object();
    public final Object settingLock = new Object();
    public final List<InitCompleteListener> pendingListeners = new ArrayList<>();
    public final Bundle requestConfiguration = new Bundle();
    public boolean initializing;
    public boolean initialized;
    public AdsService service;

    private AdsSettingsManager() {}

    public static AdsSettingsManager getInstance() {
        return INSTANCE;
    }

    public boolean getStatus() {
        synchronized (lock) {
            return initialized;
        }
    }

    public void connect(Context context) throws RemoteException {
        if (service == null) {
            service = new AdsService(context.getApplicationContext());
        }
    }

    /**
     * In this stub, initialisation finishes at once on the calling thread, with no SDK start-up
     * work, and then each waiting listener runs.
     */
    public void initializeOnCallingThread(Context context) {
        List<InitCompleteListener> listeners;
        synchronized (lock) {
            initialized = true;
            initializing = false;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (InitCompleteListener listener : listeners) {
            listener.onInitializationComplete();
        }
    }
}
