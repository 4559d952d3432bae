// Stand-in for androidx AppCompatActivity: the plain platform Activity.
package compat;

import android.app.Activity;

public class CompatActivity extends Activity {
}
