// Stand-in for the Wearable WearableListenerService: while created, it receives what the link delivers.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        WearableLink.register(this);
    }

    @Override
    public void onDestroy() {
        WearableLink.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, while the real service returns one for Play services to bind to.
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {}

    public void onMessageReceived(MessageEvent messageEvent) {}
}
