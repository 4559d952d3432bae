package melletix.neonlightwatch.neonsignwatchfaces.picker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.android.gms.wearable.WearableLink;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;

/** Runs the phone screens as the host does and waits for their background work. */
final class Screens {
    private Screens() {}

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    static void bluetooth(boolean on) {
        shadowOf(((BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(on);
    }

    /** A connected watch with the app, Bluetooth on, nothing sent yet. */
    static void pairedWatch() {
        WearableLink.setConnected(true);
        WearableLink.setPeerCapabilities((String[]) null);
        WearableLink.sentPaths.clear();
        bluetooth(true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    static NeonSelectWatchBGActivity startPicker() {
        NeonSelectWatchBGActivity picker = Robolectric.buildActivity(NeonSelectWatchBGActivity.class).setup().get();
        waitFor("the face list", () -> picker.selectedWatch != null && picker.getBinding().watchRecycler.getChildCount() > 0);
        return picker;
    }

    static View tile(NeonSelectWatchBGActivity picker, int index) {
        return picker.getBinding().watchRecycler.getChildAt(index);
    }

    /** The tile's badge text ("PRO", "SEE ALL"), or null when it shows none. */
    static String badge(View tile) {
        TextView label = tile.findViewById(R.id.faceLabel);
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }
}
