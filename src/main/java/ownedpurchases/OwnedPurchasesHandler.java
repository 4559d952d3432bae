/*
 * Handles the result of a purchases query made from the subscribe screen. With response code 0 it
 * checks the list through PurchaseQueryHandler.ownsAllFeatures; any other code ends handling
 * without a message.
 */
package ownedpurchases;

import android.content.Intent;

import java.util.List;

import billing.BillingResponse;
import billing.PurchasesResponseListener;
import helpers.NeonPreferences;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;
import purchases.PurchaseQueryHandler;

/** Buy: an owned "all_features" unlocks premium and opens the picker; otherwise it is offered. */
public final class OwnedPurchasesHandler implements PurchasesResponseListener {
    public final NeonSubscribeActivity activity;

    public OwnedPurchasesHandler(NeonSubscribeActivity activity) {
        this.activity = activity;
    }

    public final void onResult(BillingResponse billingResult, List purchases) {
        if (billingResult.responseCode != 0) {
            return;
        }
        NeonSubscribeActivity host = this.activity;
        if (PurchaseQueryHandler.ownsAllFeatures(purchases)) {
            // Premium is stored as int 1, the same key and value that PurchaseQueryHandler writes.
            new NeonPreferences(host).putInt("Premium", 1);
            host.startActivity(new Intent(host, NeonSelectWatchBGActivity.class));
            host.finish();
        } else if (!host.productList.isEmpty()) {
            host.billingClient.launchBillingFlow(host, host.productList.get(0));
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResponse billingResult, List purchases) {
        onResult(billingResult, purchases);
    }
}
