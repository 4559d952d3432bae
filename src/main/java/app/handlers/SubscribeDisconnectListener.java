/*
 * Connection listener for the subscribe screen. Once billing setup succeeds, it asks the
 * activity's PlayBillingClient for the details of one in-app product and routes the answer to a
 * ProductDetailsHandler. Results arrive either later, through the submitted query task or its
 * 30-second timeout, or at once through the handler with an error response and an empty list. On
 * disconnect it tears down the client's broadcast manager, service binding and executor, then
 * reconnects with a fresh instance of itself, so each later successful setup repeats the product
 * query.
 */
package app.handlers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

import billing.BillingResponse;
import billing.BillingResponses;
import billing.ConnectionListener;
import billing.PlayBillingClient;
import billing.PlayServiceConnection;
import billing.ProductQuery;
import billing.ProductQueryTask;
import billing.ProductQueryTimeout;
import billingutil.BillingLogger;
import billingutil.ImmutableSeq;
import collections.FixedList;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;
import productdetails.ProductDetailsHandler;

public final class SubscribeDisconnectListener implements ConnectionListener {
    public final NeonSubscribeActivity activity;

    public SubscribeDisconnectListener(NeonSubscribeActivity neonSubscribeActivity) {
        this.activity = neonSubscribeActivity;
    }

    // Queries the details of the one-time "all_features" product
    @Override
    public final void onSetupFinished(BillingResponse billingResult) {
        // A non-zero response code is ignored: no query is made and the handler is not called.
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.responseCode == 0) {
            NeonSubscribeActivity neonSubscribeActivity = this.activity;
            ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
            ProductQuery.Product[] products = new ProductQuery.Product[1];
            ProductQuery.Product.Builder productBuilder = new ProductQuery.Product.Builder();
            productBuilder.id = "all_features";
            productBuilder.type = "inapp";
            products[0] = new ProductQuery.Product(productBuilder);
            // With exactly one inapp product these checks always pass; they exist to reject an
            // empty list or mixed product types.
            FixedList productList = FixedList.of(products);
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet types = new HashSet<>();
            for (ProductQuery.Product product : (FixedList<ProductQuery.Product>) productList) {
                // play_pass_subs items are not counted, so they can sit beside any one other type.
                // Example: {inapp, play_pass_subs} leaves a set of size 1 and passes.
                if ("play_pass_subs".equals(product.type)) continue;
                types.add(product.type);
            }
            if (types.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            queryBuilder.products = ImmutableSeq.copyOf(productList);
            ProductQuery query = new ProductQuery(queryBuilder);
            // The client is read from the activity, so OptionClickListener must have stored it
            // there first; a null client throws.
            PlayBillingClient billingClient = neonSubscribeActivity.billingClient;
            Intrinsics.checkNotNull(billingClient);
            ProductDetailsHandler handler = new ProductDetailsHandler(neonSubscribeActivity);
            BillingResponse response;
            ArrayList list;
            // The handler also hears about failures that happen before scheduling, each time with
            // an error response and an empty list.
            if (!billingClient.isReady()) {
                response = BillingResponses.DISCONNECTED;
                list = new ArrayList<>();
            } else if (!billingClient.productDetailsSupported) {
                BillingLogger.warn("BillingClient", "Querying product details is not supported.");
                response = BillingResponses.NOT_SUPPORTED;
                list = new ArrayList<>();
            } else {
                // A non-null return from submit means the query was scheduled, and the task or the
                // ProductQueryTimeout after 30000 ms will answer the handler, so the method
                // returns. A null return means scheduling failed, and connectionFailure supplies
                // the response.
                if (billingClient.submit(new ProductQueryTask(billingClient, query, handler), 30000L, new ProductQueryTimeout(handler, 0), billingClient.getHandler()) != null) {
                    return;
                }
                response = billingClient.connectionFailure();
                list = new ArrayList<>();
            }
            handler.onResult(response, list);
        }
    }

    // Closes the lost connection, then connects again
    @Override
    public final void onDisconnected() {
        // The teardown steps run in order inside one try, so a failure in an early step skips the
        // later ones; the exception is logged, not rethrown.
        PlayBillingClient billingClient = this.activity.billingClient;
        Intrinsics.checkNotNull(billingClient);
        try {
            billingClient.broadcastManager.close();
            if (billingClient.serviceConnection != null) {
                PlayServiceConnection connection = billingClient.serviceConnection;
                // Clears the listener and sets disconnected under the connection's own lock, so
                // other code that locks the same object sees both changes together.
                synchronized (connection.lock) {
                    connection.listener = null;
                    connection.disconnected = true;
                }
            }
            // Unbinds only when both the connection and a service exist; if service is null,
            // serviceConnection stays set.
            if (billingClient.serviceConnection != null && billingClient.service != null) {
                BillingLogger.verbose("BillingClient", "Unbinding from service.");
                billingClient.context.unbindService(billingClient.serviceConnection);
                billingClient.serviceConnection = null;
            }
            billingClient.service = null;
            ExecutorService executor = billingClient.executor;
            if (executor != null) {
                // shutdownNow interrupts running tasks and drops queued ones before the executor
                // reference is cleared.
                executor.shutdownNow();
                billingClient.executor = null;
            }
        } catch (Exception e) {
            BillingLogger.error("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            // state is set to 3 in finally, so it changes even when teardown threw.
            billingClient.state = 3;
        }
        NeonSubscribeActivity neonSubscribeActivity = this.activity;
        PlayBillingClient client = neonSubscribeActivity.billingClient;
        Intrinsics.checkNotNull(client);
        // Reconnects the same client with a new listener of this class, so the same
        // teardown-and-reconnect cycle runs on every later disconnect.
        client.startConnection(new SubscribeDisconnectListener(neonSubscribeActivity));
    }
}
