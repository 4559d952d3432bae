/*
 * Exercises the complication screen for the Aurora face. A subscriber switches complications on,
 * picks three slots and applies. The choices must be stored on the phone, delivered over
 * WearableLink, stored again by the listener service and placed by a FaceHost face. An unpaid user
 * who applies is sent to the subscribe screen, and nothing is sent. setUp restores a connected
 * watch with an empty sent-path list before each test.
 */
package melletix.neonlightwatch.neonsignwatchfaces.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.wearable.WearableLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;
import melletix.neonlightwatch.neonsignwatchfaces.service.NeonBGWearableListenerService;
import melletix.neonlightwatch.neonsignwatchfaces.watch.FaceHost;

@RunWith(RobolectricTestRunner.class)
public class ComplicationTest {

    @Before
    public void setUp() {
        Screens.pairedWatch();
    }

    /**
     * Opens the screen as the picker does for position 0, Aurora, and waits for the watch check.
     */
    static NeonComplicationActivity open() {
        return Screens.open(NeonComplicationActivity.class, "Digital watch/free/Aurora", 0).get();
    }

    @Test
    public void aSubscribersThreeComplicationsAreStoredAndSentToTheWatch() {
        Screens.subscriber();
        Robolectric.setupService(NeonBGWearableListenerService.class);
        FaceHost face = new FaceHost(454);
        NeonComplicationActivity screen = open();
        // Turning the switch on must hide the cover over the slot dropdowns.
        screen.getBinding().complicationSwitch.performClick();
        assertEquals(View.GONE, screen.getBinding().complicationCover.getVisibility());
        // Dropdown positions 8, 6 and 1 go to the left, right and centre slots. The phone stores
        // them as strings under LEFT, RIGHT and CENTER; the watch side stores them as ints under
        // l_position, r_position and c_position.
        Screens.choose(screen.getBinding().leftComplicationDropdown, 8);
        Screens.choose(screen.getBinding().rightComplicationDropdown, 6);
        Screens.choose(screen.getBinding().centerComplicationDropdown, 1);

        screen.getBinding().complicationApplyButton.performClick();
        Screens.idleFor(600);
        Screens.waitFor("the message to the watch", () -> WearableLink.sentPaths.contains("/message_path"));
        assertEquals("Complication apply successful", ShadowToast.getTextOfLatestToast());
        assertEquals("8", Screens.prefs().getString("LEFT", null));
        assertEquals("6", Screens.prefs().getString("RIGHT", null));
        assertEquals("1", Screens.prefs().getString("CENTER", null));
        assertTrue(Screens.prefs().getBoolean("toggle_button_complication_status", false));
        Screens.waitFor("the watch to store the slots", () -> Screens.prefs().getInt("c_position", -1) == 1);
        assertEquals(8, Screens.prefs().getInt("l_position", -1));
        assertEquals(6, Screens.prefs().getInt("r_position", -1));
        // Sparse-array keys 0 to 2 are the three slots. Empty bounds mean the face has not placed
        // that slot yet, so drawing repeats until all three have a size.
        Screens.waitFor("the face to place all three slots", () -> {
            face.draw();
            for (int slot = 0; slot < 3; slot++) {
                if (face.engine.getMComplicationDrawableSparseArray().get(slot).getBounds().isEmpty()) {
                    return false;
                }
            }
            return true;
        });

        // Applying the same choices again is refused with a toast.
        screen.getBinding().complicationApplyButton.performClick();
        Screens.idleFor(600);
        assertEquals("applying again without a change", "Already Applied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidUserIsSentToTheSubscribeScreen() {
        // Without a subscription, Apply opens the subscribe screen instead of sending.
        NeonComplicationActivity screen = open();
        screen.getBinding().complicationApplyButton.performClick();
        Screens.idleFor(600);
        assertEquals(NeonSubscribeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(WearableLink.sentPaths.isEmpty());
    }
}
