/*
 * Drives the splash activity under Robolectric through its timed start, the in-app update screen
 * it opens for a result, and the screen it finally opens, then checks the premium flag and the
 * saved face positions in NeonPreferences. runSplash is the shared driver: it moves the paused
 * main looper's clock past the countdown, builds the update activity from the very intent the
 * splash started, hands that activity's result back to the splash, and returns the splash for
 * assertions. Product ownership is set through BillingStore's test hooks before runSplash is
 * called, and the @After hook clears it so ownership from one test cannot carry into the next.
 */
package melletix.neonlightwatch.neonsignwatchfaces.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import adsinit.AdsSettingsManager;
import app.update.listeners.UpdateType;
import billing.BillingStore;
import com.google.android.play.core.install.InstallState;
import helpers.NeonPreferences;
import inappupdate.updateimmediate.updateflexible.InAppUpdate;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSplashActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;
import melletix.neonlightwatch.neonsignwatchfaces.picker.Screens;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    @After
    public void nothingOwned() {
        BillingStore.clearForTest();
    }

    /** Runs the splash as the host would: the countdown, the update screen, its result. */
    static NeonSplashActivity runSplash() {
        // setup() takes the activity through create, start and resume, so the countdown is already
        // scheduled on the main looper when this returns.
        NeonSplashActivity splash = Robolectric.buildActivity(NeonSplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // idleFor runs only the tasks due within the given time, so 4000 ms proves nothing is
        // started early, and the extra 1500 ms brings the total to 5.5 s, just past the 5 s
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull("nothing opens before the 5 s countdown ends", shadow.peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // Pops the start made with startActivityForResult; the request code, the target class and
        // the "key" extra asking for a flexible update are all checked before the update screen is
        // built.
        ShadowActivity.IntentForResult update = shadow.getNextStartedActivityForResult();
        assertEquals(123, update.requestCode);
        assertEquals(InAppUpdate.class.getName(), update.intent.getComponent().getClassName());
        assertEquals(UpdateType.FLEXIBLE, update.intent.getSerializableExtra("key"));

        // Built from the intent the splash sent, so the update screen reads the same "key" extra;
        // the idle lets its queued work run before isFinishing is checked.
        InAppUpdate inAppUpdate = Robolectric.buildActivity(InAppUpdate.class, update.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no update available: the update screen closes", inAppUpdate.isFinishing());
        // receiveResult delivers the update screen's result code and data to the splash as
        // onActivityResult would, matched through the same intent; the idle after it lets the
        // splash act on that result and start its next screen.
        shadow.receiveResult(update.intent, shadowOf(inAppUpdate).getResultCode(), shadowOf(inAppUpdate).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void anUnpaidStartClearsAStalePremiumAndEndsOnTheSubscribeScreen() {
        // Starts from the state Screens.subscriber() leaves, with nothing owned in BillingStore;
        // "Premium" is read with -1 as default, so a missing key fails the final check rather than
        // passing as 0.
        Screens.subscriber();
        NeonSplashActivity splash = runSplash();

        assertTrue("ads were initialised after consent", AdsSettingsManager.getInstance().getStatus());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NeonSubscribeActivity.class.getName(), next.getComponent().getClassName());
        // The "Splash" value under "FROM" is what makes the subscribe screen's back button go on
        // to the picker, as SubscribeTest checks.
        assertEquals("Splash", next.getStringExtra("FROM"));
        assertEquals(0, new NeonPreferences(splash).getInt("Premium", -1));
    }

    @Test
    public void ownedProductEndsOnThePicker() {
        // Ownership is set before the run, so the splash sees the product as owned and opens the
        // picker with isPremium true.
        BillingStore.markOwnedForTest("all_features");
        NeonSplashActivity splash = runSplash();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NeonSelectWatchBGActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new NeonPreferences(splash).isPremium());
    }

    @Test
    public void anUpdateStillDownloadingIsWaitedFor() {
        // Built on its own, without a splash, just to drive its state listener directly.
        InAppUpdate update = Robolectric.buildActivity(InAppUpdate.class,
                new Intent().putExtra("key", UpdateType.FLEXIBLE)).setup().get();
        // The toast count is kept as a baseline, since ShadowToast counts every toast shown during
        // the test.
        int toasts = ShadowToast.shownToastCount();
        // The listener is called directly with raw install states; the first must leave the toast
        // count unchanged, and the second must show the downloaded message.
        update.stateListener.onStateChanged(new InstallState(2));
        assertEquals("a download in progress shows nothing and stays on the update", toasts, ShadowToast.shownToastCount());
        update.stateListener.onStateChanged(new InstallState(11));
        assertEquals("An update has just been downloaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchRestoresTheLastAppliedPositions() {
        NeonPreferences prefs = new NeonPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        // Last positions 2 and 1 are stored with a current digital position of 0; after the run
        // digital goes 0 to 2, and analog, which had no value and reads -1 by default, becomes 1.
        prefs.putInt("selected_digital_last_pos", 2);
        prefs.putInt("selected_analog_last_pos", 1);
        prefs.putInt("selected_digital_pos", 0);

        runSplash();

        assertEquals(2, prefs.getInt("selected_digital_pos", -1));
        assertEquals(1, prefs.getInt("selected_analog_pos", -1));
    }
}
