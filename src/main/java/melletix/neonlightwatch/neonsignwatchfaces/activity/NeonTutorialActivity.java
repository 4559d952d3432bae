/*
 * Shows the tutorial layout and gives this activity to the close button's listener.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import android.os.Bundle;

import app.handlers.CloseClickListener;
import melletix.neonlightwatch.neonsignwatchfaces.R;
import androidx.appcompat.app.AppCompatActivity;

public final class NeonTutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // The layout must contain closeButton, or findViewById returns null and this line throws.
        findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));
    }
}
