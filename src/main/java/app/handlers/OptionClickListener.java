/*
 * Click handler shared by two screens that dispatches on type: 0 switches the watch-selection
 * screen to its analog tab, and any other value starts a billing connection on the subscribe
 * screen. The analog path restyles the tab labels, swaps the adapter to the analog items, restores
 * the saved analog position from preferences, and shows that face's preview. The billing path
 * builds a new PlayBillingClient, stores it on the activity, and passes control to
 * SubscribeSetupListener when setup finishes.
 */
package app.handlers;

import android.graphics.Color;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import adapters.WatchAdapter;
import billing.PlayBillingClient;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;
import callbacks.PurchaseUpdateHandler;
import androidx.appcompat.app.AppCompatActivity;

public final class OptionClickListener implements View.OnClickListener {
    public final AppCompatActivity host;
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                NeonSelectWatchBGActivity neonSelectWatchBGActivity = (NeonSelectWatchBGActivity)this.host;
                // A radius of 10 gives the analog label a glow, while radius 0 on the digital
                // label removes its shadow layer, so only the active tab glows.
                neonSelectWatchBGActivity.getBinding().analogLabel.setShadowLayer(10.0f, 0.0f, 0.0f, Color.parseColor("#FA00FF"));
                neonSelectWatchBGActivity.getBinding().analogLabel.setTextColor(Color.parseColor("#A18C9B"));
                neonSelectWatchBGActivity.getBinding().digitalLabel.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor("#A18C9B"));
                neonSelectWatchBGActivity.getBinding().digitalLabel.setTextColor(Color.parseColor("#A18C9B"));
                neonSelectWatchBGActivity.getBinding().digitalOptions.setVisibility(View.GONE);
                neonSelectWatchBGActivity.getBinding().digitalTab.setSelected(false);
                neonSelectWatchBGActivity.getBinding().analogTab.setSelected(true);
                // Restores the saved index before any urlList lookup below; a stored index beyond
                // the end of urlList throws IndexOutOfBoundsException.
                neonSelectWatchBGActivity.selectedAnalogPos = neonSelectWatchBGActivity.getPrefs().preferences.getInt("selected_analog_pos", 0);
                WatchAdapter adapter = neonSelectWatchBGActivity.adapter;
                // The adapter must already exist; a null adapter throws here rather than skipping
                // the list update.
                Intrinsics.checkNotNull(adapter);
                adapter.setItems(neonSelectWatchBGActivity.analogSelection);
                WatchAdapter selectionAdapter = neonSelectWatchBGActivity.adapter;
                Intrinsics.checkNotNull(selectionAdapter);
                selectionAdapter.setSelected(neonSelectWatchBGActivity.urlList.get(neonSelectWatchBGActivity.selectedAnalogPos));
                // Records analog as the current type; ApplyWatchTask compares this flag with
                // watch_type_digital_last to detect a type change.
                neonSelectWatchBGActivity.getPrefs().putBoolean("watch_type_digital", false);
                Object object = neonSelectWatchBGActivity.urlList.get(neonSelectWatchBGActivity.selectedAnalogPos);
                Intrinsics.checkNotNullExpressionValue(object, "urlList[selectedAnalogIndex]");
                // selectedWatch drives ApplyWatchTask's analog-or-digital choice, so it is set to
                // the analog path here.
                neonSelectWatchBGActivity.selectedWatch = (String)object;
                object = neonSelectWatchBGActivity.urlList.get(neonSelectWatchBGActivity.selectedAnalogPos);
                Intrinsics.checkNotNullExpressionValue(object, "urlList[selectedAnalogIndex]");
                neonSelectWatchBGActivity.showPreview((String)object);
                return;
            }
            default: {
                NeonSubscribeActivity neonSubscribeActivity = (NeonSubscribeActivity)this.host;
                NeonSubscribeActivity context = neonSubscribeActivity.context;
                // The activity's context must be set before the click; otherwise the Kotlin
                // runtime helper throws an uninitialized-property exception.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                PurchaseUpdateHandler purchaseListener = PurchaseUpdateHandler.INSTANCE;
                PlayBillingClient billingClient = new PlayBillingClient(true, context, purchaseListener);
                // The client is stored on the activity before connecting because
                // SubscribeDisconnectListener later reads it from this field; each click replaces
                // any earlier client.
                neonSubscribeActivity.billingClient = billingClient;
                billingClient.startConnection(new SubscribeSetupListener(neonSubscribeActivity, billingClient));
            }
        }
    }

    public OptionClickListener(AppCompatActivity host, int n) {
        this.type = n;
        this.host = host;
    }
}
