// Stand-in for the billing library's connection to the store's billing service.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class PlayServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public final PlayBillingClient client;
    public ConnectionListener listener;
    public boolean disconnected;

    public PlayServiceConnection(PlayBillingClient client, ConnectionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    private ConnectionListener current() {
        synchronized (lock) {
            return disconnected ? null : listener;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is ignored; the in-process store is used as the service.
        client.service = BillingStore.INSTANCE;
        client.productDetailsSupported = true;
        client.state = PlayBillingClient.CONNECTED;
        ConnectionListener target = current();
        if (target != null) {
            target.onSetupFinished(BillingResponses.OK);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.state = PlayBillingClient.DISCONNECTED;
        ConnectionListener target = current();
        if (target != null) {
            target.onDisconnected();
        }
    }
}
