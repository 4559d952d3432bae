// Stand-in for androidx AppCompatActivity: the plain platform Activity.
package compat;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class CompatActivity extends Activity {

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return input -> startActivityForResult(contract.createIntent(this, input), 0);
    }
}
