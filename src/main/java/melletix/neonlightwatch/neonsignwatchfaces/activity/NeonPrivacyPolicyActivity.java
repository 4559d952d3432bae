/*
 * Shows a titled screen whose only content is a padded TextView reading "Privacy Policy", built in
 * code with no layout resource.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class NeonPrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Privacy Policy");
        TextView title = new TextView(this);
        title.setText("Privacy Policy");
        title.setTextSize(20);
        // These values are pixels, so the padding does not scale with screen density.
        title.setPadding(32, 32, 32, 32);
        setContentView(title);
    }
}
