/*
 * Connection listener given to the PlayBillingClient on the subscribe screen. After a successful
 * setup it queries the user's owned in-app purchases and passes them to an OwnedPurchasesHandler,
 * and on disconnect it shows an error message on the screen. Failures that happen before the query
 * is scheduled reach the handler at once with an error response and an empty sequence.
 */
package app.handlers;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import billing.BillingResponse;
import billing.BillingResponses;
import billing.ConnectionListener;
import billing.PlayBillingClient;
import billing.PurchaseQueryTask;
import billing.PurchaseQueryTimeout;
import billingutil.ArraySeq;
import billingutil.BillingLogger;
import billingutil.ImmutableSeq;
import billingutil.SeqIterator;
import binding.SubscribeBinding;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;
import ownedpurchases.OwnedPurchasesHandler;

public final class SubscribeSetupListener implements ConnectionListener {
    public final NeonSubscribeActivity activity;
    /**
     * Kept exactly as the creator passed it and cast to PlayBillingClient when setup finishes.
     */
    public final androidx.fragment.app.u billingClient;

    public SubscribeSetupListener(NeonSubscribeActivity neonSubscribeActivity, androidx.fragment.app.u client) {
        this.activity = neonSubscribeActivity;
        this.billingClient = client;
    }

    // Looks up the in-app purchases the user already owns
    @Override
    public final void onSetupFinished(BillingResponse billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only a zero response code triggers the purchase query; any other code is ignored.
        if (billingResult.responseCode == 0) {
            androidx.fragment.app.u client = this.billingClient;
            Intrinsics.checkNotNull(client);
            NeonSubscribeActivity neonSubscribeActivity = this.activity;
            OwnedPurchasesHandler handler = new OwnedPurchasesHandler(neonSubscribeActivity);
            PlayBillingClient playBillingClient = (PlayBillingClient) client;
            BillingResponse response;
            if (!playBillingClient.isReady()) {
                response = BillingResponses.DISCONNECTED;
            } else if (TextUtils.isEmpty("inapp")) {
                BillingLogger.warn("BillingClient", "Please provide a valid product type.");
                response = BillingResponses.INVALID_TYPE;
            } else {
                // A non-null result means the query or its 30000 ms timeout will answer the
                // handler later, so the method returns here; a null result falls back to
                // connectionFailure.
                if (playBillingClient.submit(new PurchaseQueryTask(playBillingClient, "inapp", handler), 30000L, new PurchaseQueryTimeout(handler), playBillingClient.getHandler()) != null) {
                    return;
                }
                response = playBillingClient.connectionFailure();
            }
            SeqIterator emptyIterator = ImmutableSeq.EMPTY_ITERATOR;
            handler.onResult(response, ArraySeq.EMPTY);
        }
    }

    @Override
    public final void onDisconnected() {
        NeonSubscribeActivity neonSubscribeActivity = this.activity;
        SubscribeBinding binding = neonSubscribeActivity.binding;
        // binding must be initialized before a disconnect arrives, or the Kotlin runtime helper
        // throws instead of showing the message; unlike SubscribeDisconnectListener, nothing
        // reconnects here.
        if (binding != null) {
            neonSubscribeActivity.showMessage(binding.rootLayout, "Something want wrong, Try again");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
