package ui;

import android.app.ActionBar;
import android.widget.Toolbar;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import compat.TitleBar;

/** Stand-in for androidx AppCompatActivity with its support action bar and result registry. */
public class CompatActivity extends compat.CompatActivity {

    public void attachToolbar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public TitleBar currentActionBar() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new TitleBar(actionBar);
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<>(contract, callback);
    }
}
