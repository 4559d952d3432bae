package compat;

import android.app.Activity;

/** Stand-in for androidx AppCompatActivity: the plain platform Activity. */
public class CompatActivity extends Activity {
}
