/*
 * Inflates the subscribe screen layout and caches its price text, back button and buy button,
 * ready for an activity to set as content and wire up.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import melletix.neonlightwatch.neonsignwatchfaces.R;

public final class SubscribeBinding {
    public final View rootLayout;
    public final TextView priceText;
    public final View backButton;
    public final View buyButton;

    private SubscribeBinding(View root) {
        this.rootLayout = root;
        this.priceText = root.findViewById(R.id.priceText);
        this.backButton = root.findViewById(R.id.backButton);
        this.buyButton = root.findViewById(R.id.buyButton);
    }

    public static SubscribeBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are dropped, which suits a view
        // that is later given to setContentView.
        return new SubscribeBinding(inflater.inflate(R.layout.activity_subscribe, null, false));
    }
}
