// Stand-in for androidx AppCompatActivity with its support action bar.
package ui;

import android.app.ActionBar;
import android.widget.Toolbar;

import compat.TitleBar;

public class CompatActivity extends compat.CompatActivity {

    public void attachToolbar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public TitleBar currentActionBar() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new TitleBar(actionBar);
    }
}
