// Stand-in for the billing library's client. It binds to the in-process BillingStore at once and
// runs queries on the caller's thread; a purchase flow is offered but never completed.
package billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import androidx.fragment.app.u;

public final class PlayBillingClient extends u {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    public final Context context;
    public final PurchasesUpdatedListener purchasesListener;
    public final BroadcastManager broadcastManager = new BroadcastManager();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PlayServiceConnection serviceConnection;
    public Object service;
    public ExecutorService executor;
    public boolean productDetailsSupported;
    public int state = DISCONNECTED;

    public PlayBillingClient(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public void startConnection(ConnectionListener listener) {
        if (isReady()) {
            listener.onSetupFinished(BillingResponses.OK);
            return;
        }
        state = CONNECTING;
        serviceConnection = new PlayServiceConnection(this, listener);
        // Calls the connection callback directly, so the listener hears OK before startConnection
        // returns, where the real client binds to the service and reports later.
        serviceConnection.onServiceConnected(new ComponentName(context, BillingStore.class), null);
    }

    public boolean isReady() {
        return state == CONNECTED && service != null;
    }

    /**
     * Ignores the timeout, its callback and the result handler, and runs the task on the calling
     * thread before returning.
     */
    public Future<Object> submit(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler resultHandler) {
        if (!isReady()) {
            return null;
        }
        FutureTask<Object> future = new FutureTask<>(task::call);
        future.run();
        return future;
    }

    public Handler getHandler() {
        return handler;
    }

    public BillingResponse connectionFailure() {
        return BillingResponses.DISCONNECTED;
    }

    /**
     * Shows no purchase screen: it returns OK and then posts a USER_CANCELED update with null
     * purchases.
     */
    public BillingResponse launchBillingFlow(Activity activity, ProductInfo product) {
        if (!isReady()) {
            return BillingResponses.DISCONNECTED;
        }
        handler.post(() -> purchasesListener.onPurchasesUpdated(BillingResponses.USER_CANCELED, null));
        return BillingResponses.OK;
    }
}
