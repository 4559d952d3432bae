/*
 * Drives the picker's Save flow end to end against the stubbed WearableLink. A free face that
 * passes every check is sent, stored and then drawn by a FaceHost face in the same process. Each
 * failed check, and an unpaid premium face, stops before anything is sent. saveSecondFace is the
 * shared path: open the picker, optionally wait for the watch check, pick tile 1, press Save and
 * advance the main looper 600 ms. setUp resets the link before every test to a connected watch
 * with Bluetooth on and an empty sent-path list.
 */
package melletix.neonlightwatch.neonsignwatchfaces.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.wearable.WearableLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;
import melletix.neonlightwatch.neonsignwatchfaces.service.NeonBGWearableListenerService;
import melletix.neonlightwatch.neonsignwatchfaces.watch.FaceHost;
import melletix.neonlightwatch.neonsignwatchfaces.watch.GifMovieShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GifMovieShadow.class)
public class ApplyTest {

    @Before
    public void setUp() {
        Screens.pairedWatch();
    }

    private static NeonSelectWatchBGActivity saveSecondFace(boolean connected) {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        if (connected) {
            // waitFor fails the test on time-out, so the disconnected run skips waiting for a flag
            // it does not expect to turn true.
            Screens.waitFor("the watch check", () -> picker.isWatchConnected);
        }
        Screens.tile(picker, 1).performClick();
        picker.getBinding().saveButton.performClick();
        Screens.idleFor(600);
        return picker;
    }

    /**
     * The store request leaves as a broadcast with the wearable REMOTE_INTENT action. Returns the
     * first such broadcast, or null while none has been sent.
     */
    private static Intent remoteIntent() {
        return shadowOf(Screens.context()).getBroadcastIntents().stream()
                .filter(i -> "com.google.android.wearable.intent.action.REMOTE_INTENT".equals(i.getAction())).findFirst().orElse(null);
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void savedFreeFacesAreStoredAndDrawnByTheWatch() {
        // The listener service and the FaceHost are created before saving, so the phone's message
        // can be received and the face can redraw from the stored settings within this one
        // process.
        Robolectric.setupService(NeonBGWearableListenerService.class);
        FaceHost face = new FaceHost(454);
        NeonSelectWatchBGActivity picker = saveSecondFace(true);
        // #FFE0B2 is the time colour of Blaze, which is tile 1 in PickerTest, so its appearance in
        // jsonString shows that the chosen face arrived.
        Screens.waitFor("the digital face on the watch", () -> Screens.prefs().getString("jsonString", "").contains("#FFE0B2"));
        assertEquals("/neon_wear_start_loading", WearableLink.sentPaths.get(0));
        assertTrue(new File(Screens.context().getFilesDir(), "digital data/neon_myttf.ttf").isFile());
        assertEquals("Sent to the watch", dialogTitle());
        // The face takes up new settings asynchronously, so it is redrawn each round until its
        // time paint carries that colour.
        Screens.waitFor("the digital face drawn", () -> {
            face.draw();
            return face.engine.getMTimeTextPaint().getColor() == Color.parseColor("#FFE0B2");
        });
        assertTrue(face.engine.isDigital());
        assertTrue(face.engine.getFontTimePath().endsWith("digital data/neon_myttf.ttf"));
        // 227 is half of 454, so this samples the left side of the face at its vertical middle,
        // which must show the digital face's background.
        assertEquals(Color.parseColor("#7A1E00"), face.frame.getPixel(40, 227));

        // A second Save with nothing changed is refused with a toast instead of being resent.
        picker.getBinding().saveButton.performClick();
        Screens.idleFor(600);
        assertEquals("Already applied", ShadowToast.getTextOfLatestToast());

        // Switching to the analog tab and saving its tile 1 replaces the digital face on the
        // watch.
        picker.getBinding().analogTab.performClick();
        Screens.tile(picker, 1).performClick();
        picker.getBinding().saveButton.performClick();
        Screens.idleFor(600);
        Screens.waitFor("the analog face on the watch", () -> "#FFE066".equals(Screens.prefs().getString("share_complicaion_color", null)));
        assertEquals(10, Screens.prefs().getInt("share_hour_offset", 0));
        // The face must leave digital mode, and the centre pixel of the hour hand bitmap must take
        // the colour stored as the complication colour.
        Screens.waitFor("the analog hands drawn", () -> {
            face.draw();
            return !face.engine.isDigital() && face.engine.getMHourBitmap().getPixel(
                    face.engine.getMHourBitmap().getWidth() / 2, face.engine.getMHourBitmap().getHeight() / 2) == Color.parseColor("#FFE066");
        });
        // The same sample point now shows the analog background.
        assertEquals(Color.parseColor("#10284F"), face.frame.getPixel(40, 227));
        assertNull("the digital face's font is not kept for the analog one", face.engine.getFontTimePath());
    }

    @Test
    public void eachFailedCheckShowsItsDialogAndSendsNothing() {
        // Each case below fails exactly one check, in this order: Bluetooth, then the connection,
        // then whether the watch has the app.
        Screens.bluetooth(false);
        saveSecondFace(true);
        assertEquals("Bluetooth is Off", dialogTitle());

        Screens.bluetooth(true);
        WearableLink.setConnected(false);
        saveSecondFace(false);
        assertEquals("Watch Not Connected", dialogTitle());

        WearableLink.setConnected(true);
        // An empty capability list gives the Not Installed dialog, and no path is sent.
        WearableLink.setPeerCapabilities();
        saveSecondFace(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not Installed on Watch Side", dialogTitle());
        assertTrue(WearableLink.sentPaths.isEmpty());

        // The dialog's negative button asks the watch to open the store. The inner intent carried
        // in the remote intent holds a market URI for this package.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitFor("the store request on the watch", () -> remoteIntent() != null);
        Intent request = remoteIntent();
        assertEquals("market://details?id=" + Screens.context().getPackageName(),
                ((Intent) request.getParcelableExtra("com.google.android.wearable.intent.extra.INTENT")).getDataString());
    }

    @Test
    public void aPremiumFaceWhenUnpaidOpensTheSubscribeScreen() {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        // Tile 2 is a PRO face, so an unpaid Save opens the subscribe screen and sends no path.
        Screens.tile(picker, 2).performClick();
        picker.getBinding().saveButton.performClick();
        Screens.idleFor(600);
        assertEquals(NeonSubscribeActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(WearableLink.sentPaths.isEmpty());
    }
}
