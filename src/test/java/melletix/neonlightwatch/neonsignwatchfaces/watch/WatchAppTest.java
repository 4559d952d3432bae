/*
 * Runs NeonMainActivity under Robolectric with WearableLink's connection and peer capabilities set
 * by the test. It checks three things: the label of the open-on-phone button, the store intent
 * that a click starts, and the toast shown when the watch is not connected. Results are read only
 * after polling the main looper, either through await or after a fixed sleep.
 */
package melletix.neonlightwatch.neonsignwatchfaces.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.google.android.gms.wearable.WearableLink;
import java.util.function.BooleanSupplier;
import melletix.neonlightwatch.neonsignwatchfaces.NeonMainActivity;
import melletix.neonlightwatch.neonsignwatchfaces.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test starts from connected with null capabilities, since these static setters are not
     * undone between tests.
     */
    @Before
    public void link() {
        WearableLink.setConnected(true);
        WearableLink.setPeerCapabilities((String[]) null);
    }

    /**
     * Polls at most 250 times, idling the main looper and sleeping 20 ms each time, so it waits
     * about 5 s (250 × 20 ms). On timeout it returns without failing, and the caller's
     * assertEquals reports the mismatch.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs tasks posted during the last sleep before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void labelFollowsThePhoneAppAndTheButtonOpensTheStorePageOnThePhone() throws Exception {
        // The no-argument call sets no capabilities, for which the label must read Install on
        // Phone.
        WearableLink.setPeerCapabilities();
        ActivityController<NeonMainActivity> controller = Robolectric.buildActivity(NeonMainActivity.class).setup();
        TextView label = controller.get().findViewById(R.id.txt_open);
        await(() -> label.getText().toString().equals("Install on Phone"));
        assertEquals("Install on Phone", label.getText().toString());

        WearableLink.setPeerCapabilities((String[]) null);
        // The label is expected to change to Open on Phone only after this pause and resume.
        controller.pause().resume();
        await(() -> label.getText().toString().equals("Open on Phone"));
        assertEquals("Open on Phone", label.getText().toString());

        controller.get().findViewById(R.id.lin_open).performClick();
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // takes it off the queue and it cannot be fetched again.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("market://details?id=" + app.getPackageName(), started[0].getDataString());
        // A successful open must show no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoPeerTheButtonSaysWatchNotConnected() throws Exception {
        WearableLink.setConnected(false);
        NeonMainActivity activity = Robolectric.buildActivity(NeonMainActivity.class).setup().get();
        Thread.sleep(300);
        activity.findViewById(R.id.lin_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Watch not connected", ShadowToast.getTextOfLatestToast());
        // Without a connection the click must start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
