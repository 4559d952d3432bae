/*
 * Shared helpers for the picker tests. They reach the Robolectric application and its preferences,
 * set up the stubbed watch link and Bluetooth, and start the picker, shortcut and complication
 * screens the way the app does. They also step the main looper. waitFor is the common
 * synchronisation point: screens do work off the main thread, so it runs the looper and sleeps in
 * real time until a condition holds, failing with the condition's description otherwise.
 */
package melletix.neonlightwatch.neonsignwatchfaces.picker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.android.gms.wearable.WearableLink;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import billing.BillingStore;
import helpers.NeonPreferences;

import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

/** Runs the phone screens as the host does and waits for their background work. */
public final class Screens {
    private Screens() {}

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // The preferences file is named by the app_name string. It is the same file that the
        // screens, the watch-side service and Launch use.
        return context().getSharedPreferences(context().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    static void bluetooth(boolean on) {
        // Sets the enabled flag on Robolectric's shadow of the default Bluetooth adapter.
        shadowOf(((BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(on);
    }

    /** A connected watch with the app, Bluetooth on, nothing sent yet. */
    static void pairedWatch() {
        WearableLink.setConnected(true);
        // The cast selects the varargs overload with a null array. This differs from the empty
        // call that ApplyTest uses for a watch without the app.
        WearableLink.setPeerCapabilities((String[]) null);
        // Clearing sentPaths lets each test assert on exactly what it sent itself.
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
        // Runs up to 1500 rounds, each idling the main looper and then sleeping 10 ms so
        // background threads can finish and post; that is at least 15 s before giving up. The
        // condition is checked before every round, so a condition that already holds costs no
        // wait.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle and check, so that a failure names what was awaited.
        idle();
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** A subscriber as the app makes one: the store owns all_features and the subscribe screen's BUY finds it. */
    public static void subscriber() {
        // The store must own all_features before BUY is pressed. It is cleared afterwards, so
        // later screens depend only on the premium flag the purchase stored, which the assert
        // confirms.
        BillingStore.markOwnedForTest("all_features");
        NeonSubscribeActivity subscribe = Robolectric.buildActivity(NeonSubscribeActivity.class).setup().get();
        subscribe.binding.buyButton.performClick();
        idle();
        BillingStore.clearForTest();
        assertTrue(new NeonPreferences(subscribe).isPremium());
        // Takes the screen that the purchase starts off the started-activity queue, so a later
        // getNextStartedActivity call in a test sees only that test's own screens.
        shadowOf(subscribe).getNextStartedActivity();
    }

    /** Opens the shortcut or complication screen for a face, as the picker does, once the watch check is done. */
    static <T extends BaseActivity> ActivityController<T> open(Class<T> screen, String path, int position) {
        Intent intent = new Intent(context(), screen).putExtra("selected_url_list", path).putExtra("selected_pos", position);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Screens set isAppInstalled once their watch check finishes; returning earlier would race
        // that check.
        waitFor("the watch check", () -> controller.get().isAppInstalled);
        return controller;
    }

    static void choose(AutoCompleteTextView dropdown, int position) {
        // Calls the dropdown's listener directly, with the position also passed as the row id and
        // with no parent or view.
        dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    static NeonSelectWatchBGActivity startPicker() {
        NeonSelectWatchBGActivity picker = Robolectric.buildActivity(NeonSelectWatchBGActivity.class).setup().get();
        // The picker is ready once a face is selected and the recycler has laid out at least one
        // tile.
        waitFor("the face list", () -> picker.selectedWatch != null && picker.getBinding().watchRecycler.getChildCount() > 0);
        return picker;
    }

    static View tile(NeonSelectWatchBGActivity picker, int index) {
        // The index counts the recycler's current child views, so only tiles that are laid out can
        // be reached.
        return picker.getBinding().watchRecycler.getChildAt(index);
    }

    /** The tile's badge text ("PRO", "SEE ALL"), or null when it shows none. */
    static String badge(View tile) {
        TextView label = tile.findViewById(R.id.faceLabel);
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }
}
