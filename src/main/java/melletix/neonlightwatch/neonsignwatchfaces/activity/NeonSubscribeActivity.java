/*
 * Builds the purchase screen from its binding, wires the back and buy buttons, and opens a billing
 * connection with the shared purchase-update handler. productList and billingClient are public so
 * the billing callbacks can fill and use them: product details are kept in productList, and the
 * buy path launches the flow for its first entry.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.handlers.OptionClickListener;
import app.handlers.SubscribeDisconnectListener;
import app.ui.ClickListener;
import billing.PlayBillingClient;
import billing.ProductInfo;
import binding.SubscribeBinding;
import callbacks.PurchaseUpdateHandler;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Offers the one-time "all_features" product with its price. Opened from the splash, back goes on
 * to the picker; otherwise back returns to the screen that opened it.
 */
public final class NeonSubscribeActivity extends AppCompatActivity {
    public NeonSubscribeActivity context;
    public final ArrayList<ProductInfo> productList = new ArrayList<>();
    public SubscribeBinding binding;
    public PlayBillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubscribeBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        context = this;
        binding.backButton.setOnClickListener(new ClickListener(this, 0));
        binding.buyButton.setOnClickListener(new OptionClickListener(this, 1));
        billingClient = new PlayBillingClient(true, this, PurchaseUpdateHandler.INSTANCE);
        billingClient.startConnection(new SubscribeDisconnectListener(this));
    }

    /**
     * Uses the view's own context, so any view of this screen works.
     */
    public void showMessage(View view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // The picker is started before the default back handling finishes this screen, so the user
        // lands on the picker instead of leaving the app.
        if ("Splash".equals(getIntent().getStringExtra("FROM"))) {
            startActivity(new Intent(this, NeonSelectWatchBGActivity.class));
        }
        super.onBackPressed();
    }
}
