package melletix.neonlightwatch.neonsignwatchfaces.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.wearable.WearableLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    @Before
    public void setUp() {
        Screens.pairedWatch();
    }

    private static NeonSelectWatchBGActivity saveSecondFace(boolean connected) {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        if (connected) {
            Screens.waitFor("the watch check", () -> picker.isWatchConnected);
        }
        Screens.tile(picker, 1).performClick();
        picker.getBinding().saveButton.performClick();
        Screens.idleFor(600);
        return picker;
    }

    private static Intent remoteIntent() {
        return shadowOf(Screens.context()).getBroadcastIntents().stream()
                .filter(i -> "com.google.android.wearable.intent.action.REMOTE_INTENT".equals(i.getAction())).findFirst().orElse(null);
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void eachFailedCheckShowsItsDialogAndSendsNothing() {
        Screens.bluetooth(false);
        saveSecondFace(true);
        assertEquals("Bluetooth is Off", dialogTitle());

        Screens.bluetooth(true);
        WearableLink.setConnected(false);
        saveSecondFace(false);
        assertEquals("Watch Not Connected", dialogTitle());

        WearableLink.setConnected(true);
        WearableLink.setPeerCapabilities();
        saveSecondFace(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not Installed on Watch Side", dialogTitle());
        assertTrue(WearableLink.sentPaths.isEmpty());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitFor("the store request on the watch", () -> remoteIntent() != null);
        Intent request = remoteIntent();
        assertEquals("market://details?id=" + Screens.context().getPackageName(),
                ((Intent) request.getParcelableExtra("com.google.android.wearable.intent.extra.INTENT")).getDataString());
    }

    @Test
    public void aPremiumFaceWhenUnpaidOpensTheSubscribeScreen() {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        Screens.tile(picker, 2).performClick();
        picker.getBinding().saveButton.performClick();
        Screens.idleFor(600);
        assertEquals(NeonSubscribeActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(WearableLink.sentPaths.isEmpty());
    }
}
