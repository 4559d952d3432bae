/*
 * Stand-in for androidx LocalBroadcastManager: delivers an intent to the receivers registered in
 * this process whose filter matches it, later on the main looper.
 */
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Unlike AndroidX, which keeps the first instance for the whole process, this stub makes a
        // new one whenever the application context differs, dropping every receiver already
        // registered.
        if (instance == null || instance.appContext != app) {
            instance = new LocalBroadcastManager(app);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    public synchronized boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<>();
        for (int i = 0; i < receivers.size(); i++) {
            if (filters.get(i).match(appContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                matched.add(receivers.get(i));
            }
        }
        for (BroadcastReceiver receiver : matched) {
            handler.post(() -> receiver.onReceive(appContext, intent));
        }
        return !matched.isEmpty();
    }
}
