/*
 * Exercises the shortcut screen for a face. A subscriber enables shortcuts, picks the four corner
 * shortcuts and saves. The choices must be stored on the phone, sent over WearableLink, stored by
 * the listener service and drawn as labels by a FaceHost face. The other tests cover leaving with
 * unsaved changes and the unpaid paths, where both the toggle and a locked face's reset lead to
 * the subscribe screen. setUp restores a connected watch with an empty sent-path list.
 */
package melletix.neonlightwatch.neonsignwatchfaces.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.wearable.WearableLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;
import melletix.neonlightwatch.neonsignwatchfaces.service.NeonBGWearableListenerService;
import melletix.neonlightwatch.neonsignwatchfaces.watch.FaceHost;

@RunWith(RobolectricTestRunner.class)
public class ShortcutScreenTest {

    @Before
    public void setUp() {
        Screens.pairedWatch();
    }

    /**
     * Opens the screen for Blaze at picker position 1 and waits for the watch check.
     */
    static ActivityController<NeonShortcutActivity> open() {
        return Screens.open(NeonShortcutActivity.class, "Digital watch/free/Blaze", 1);
    }

    @Test
    public void chosenShortcutsAreStoredAndSentToTheWatch() {
        Screens.subscriber();
        Robolectric.setupService(NeonBGWearableListenerService.class);
        FaceHost face = new FaceHost(454);
        NeonShortcutActivity screen = open().get();
        // The overlay covers the corners until the toggle is switched on.
        assertEquals(View.VISIBLE, screen.getBinding().disabledOverlay.getVisibility());
        assertTrue("the info button shows", screen.getBinding().infoButton.isShown());
        screen.getBinding().shortcutToggle.performClick();
        assertEquals(View.GONE, screen.getBinding().disabledOverlay.getVisibility());

        // Dropdown positions 9, 5, 0 and 10 go to the four corners. The preview shows top left as
        // TIMER (9) and bottom right as TRANSLATE (10) at once, before any save.
        Screens.choose(screen.getBinding().topLeftDropdown, 9);
        Screens.choose(screen.getBinding().topRightDropdown, 5);
        Screens.choose(screen.getBinding().bottomLeftDropdown, 0);
        Screens.choose(screen.getBinding().bottomRightDropdown, 10);
        assertEquals("TIMER", screen.getBinding().watchPreview.getTopShortcutLeft());
        assertEquals("TRANSLATE", screen.getBinding().watchPreview.getBottomShortcutRight());

        // Save stores TOP_LEFT and the other corners at once, then shows an options dialog. Its
        // save option must close the dialog and lead to the message to the watch.
        screen.getBinding().shortcutSaveButton.performClick();
        assertEquals(9, Screens.prefs().getInt("TOP_LEFT", -1));
        assertEquals(0, Screens.prefs().getInt("BOTTOM_LEFT", -1));
        assertTrue(Screens.prefs().getBoolean("toggle_button_status", false));
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.saveOption).performClick();
        assertFalse(options.isShowing());
        // Waits in turn for the message, for hasChanges to clear, and for the watch side to store
        // the last corner, br_position 10, before reading the other three positions.
        Screens.waitFor("the message to the watch", () -> WearableLink.sentPaths.contains("/message_path"));
        Screens.waitFor("the change to be settled", () -> !screen.hasChanges);
        Screens.waitFor("the watch to store the corners", () -> Screens.prefs().getInt("br_position", -1) == 10);
        assertEquals(9, Screens.prefs().getInt("tl_position", -1));
        assertEquals(5, Screens.prefs().getInt("tr_position", -1));
        assertEquals(0, Screens.prefs().getInt("bl_position", -1));
        // The face draws asynchronously, so it is redrawn until its trimmed texts include the
        // chosen labels. No ALARM label may appear.
        Screens.waitFor("the face to draw the labels", () -> {
            face.draw();
            return face.texts.stream().map(String::trim).collect(java.util.stream.Collectors.toList())
                    .containsAll(java.util.List.of("TIMER", "G.MAPS", "TRANSLATE"));
        });
        assertFalse(face.texts.stream().anyMatch(t -> t.trim().equals("ALARM")));
    }

    @Test
    public void backWithUnsavedChangesAsksAndYesLeaves() {
        NeonShortcutActivity screen = open().get();
        // An unsaved corner choice makes back ask first. No keeps the screen open; Yes finishes
        // it.
        Screens.choose(screen.getBinding().topLeftDropdown, 6);
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Discard Changes", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(screen.isFinishing());
        // The default here is 1, so reading 1 shows that position 6 was never stored.
        assertEquals(1, Screens.prefs().getInt("TOP_LEFT", 1));
    }

    @Test
    public void theToggleWhenUnpaidOpensTheSubscribeScreenAndStaysOff() {
        ActivityController<NeonShortcutActivity> controller = open();
        NeonShortcutActivity screen = controller.get();
        // An unpaid tap on the toggle opens the subscribe screen and leaves the toggle off. After
        // a pause and resume it is still off, stored as false against a default of true, and the
        // overlay is shown.
        screen.getBinding().shortcutToggle.performClick();
        assertFalse(screen.getBinding().shortcutToggle.isChecked());
        assertEquals(NeonSubscribeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume();
        Screens.idle();
        assertFalse(screen.getBinding().shortcutToggle.isChecked());
        assertFalse(Screens.prefs().getBoolean("toggle_button_status", true));
        assertEquals(View.VISIBLE, screen.getBinding().disabledOverlay.getVisibility());
    }

    @Test
    public void anUnpaidResetOfALockedFaceOpensTheSubscribeScreenAndSendsNothing() {
        // Crimson is a pro face at position 2. Choosing reset from the save dialog without a
        // subscription opens the subscribe screen and sends nothing.
        NeonShortcutActivity screen = Screens.open(NeonShortcutActivity.class, "Digital watch/pro/Crimson", 2).get();
        screen.getBinding().shortcutSaveButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.resetOption).performClick();
        Screens.idleFor(600);
        assertEquals(NeonSubscribeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(WearableLink.sentPaths.isEmpty());
    }
}
