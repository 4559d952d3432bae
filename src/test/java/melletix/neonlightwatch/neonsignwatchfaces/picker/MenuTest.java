/*
 * Checks the picker's overflow menu, the tutorial's close button and the picker's exit prompt.
 * Menu items are chosen by calling the popup's click listener directly through its shadow rather
 * than by tapping. Screens started by a choice are read from the shadow's started-activity queue,
 * which each getNextStartedActivity call takes from in order.
 */
package melletix.neonlightwatch.neonsignwatchfaces.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonPrivacyPolicyActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonTutorialActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Looks up the item by id and returns the listener's boolean, which is true when the item was
     * handled.
     */
    private static boolean choose(PopupMenu menu, int id) {
        return shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    @Test
    public void eachMenuItemOpensItsScreenOrDialog() {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        picker.getBinding().menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(menu).isShowing());
        // The popup holds four items, one for each choice below.
        assertEquals(4, menu.getMenu().size());

        assertTrue(choose(menu, R.id.action_info));
        assertEquals(NeonTutorialActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose(menu, R.id.action_pp));
        assertEquals(NeonPrivacyPolicyActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        assertTrue(choose(menu, R.id.action_rate));
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Clearing the log ensures that any line found below comes from this choice. The item's
        // work is posted to the main looper, so its log line appears only after idle runs it.
        ShadowLog.clear();
        assertTrue(choose(menu, R.id.action_ps));
        assertFalse("the listener is posted, not called", ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith("onMenuItemSelected")));
        Screens.idle();
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith("onMenuItemSelected")));
    }

    @Test
    public void theTutorialsCloseButtonFinishesIt() {
        // An empty intent is enough to build the tutorial.
        NeonTutorialActivity tutorial = Robolectric.buildActivity(NeonTutorialActivity.class, new Intent()).setup().get();
        tutorial.findViewById(R.id.closeButton).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndYesClosesThePicker() {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        // Back only shows the Exit dialog. The picker keeps running until the positive button is
        // pressed and the looper runs.
        picker.getBinding().backButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        assertFalse(picker.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(picker.isFinishing());
    }
}
