/*
 * Covers the face picker screen: its defaults on a fresh install, how tiles, badges and the
 * preview follow the digital and analog lists, and what each choice writes to shared preferences.
 * Each test starts a picker through Screens.startPicker, which waits until the face list is
 * loaded. It then clicks tiles, tabs or switches and reads back the selected path, the stored
 * positions and the preview paint. Tile indices are the recycler's laid-out children: on the
 * digital tab, 0 is Aurora, 1 is Blaze, 2 is a PRO face and 3 is the SEE ALL tile.
 */
package melletix.neonlightwatch.neonsignwatchfaces.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSeeAllWatchFacesActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.customviews.NeonWatchView;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freshInstallShowsTheDigitalFacesWithTheFirstSelectedAndPreviewed() throws Exception {
        NeonSelectWatchBGActivity picker = Screens.startPicker();

        assertEquals("Digital watch/free/Aurora", picker.selectedWatch);
        assertEquals(4, picker.getBinding().watchRecycler.getChildCount());
        // Tile 0, the selected face, is drawn with the background colour 0xFFFA00FF.
        assertEquals(0xFFFA00FF, ((ColorDrawable) Screens.tile(picker, 0).getBackground()).getColor());
        assertNull(Screens.badge(Screens.tile(picker, 1)));
        assertEquals("SEE ALL", Screens.badge(Screens.tile(picker, 3)));
        assertEquals(Color.parseColor("#F8E7FF"), picker.getBinding().watchPreview.getTimePaint().getColor());

        // The whole screen is drawn into one bitmap. The preview's window location then maps the
        // preview's own coordinates into that bitmap.
        android.view.View root = picker.getBinding().root;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        NeonWatchView preview = picker.getBinding().watchPreview;
        int[] at = new int[2];
        preview.getLocationInWindow(at);
        // The sample point is the preview's horizontal centre, a quarter of its height above its
        // centre. For a 400 px tall preview at y 100, that is row 100 + 200 - 100 = 200. OR-ing
        // with 0xFF000000 forces full alpha, so only the colour channels are compared.
        assertEquals("the dial's centre is the Aurora face colour", Color.parseColor("#1A0033"),
                bitmap.getPixel(at[0] + preview.getWidth() / 2, at[1] + preview.getHeight() / 2 - preview.getHeight() / 4) | 0xFF000000);

        // Laying the preview out 60 px narrower changes its size. The dial must still show the
        // Aurora colour at a quarter of its new height.
        preview.layout(preview.getLeft(), preview.getTop(), preview.getRight() - 60, preview.getBottom());
        Bitmap resized = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(resized));
        assertEquals("a resized preview keeps the Aurora dial", Color.parseColor("#1A0033"),
                resized.getPixel(preview.getWidth() / 2, preview.getHeight() / 4) | 0xFF000000);
    }

    @Test
    public void aFaceChosenInAnotherPickerIsShownOnReturn() {
        // The first picker is kept as a controller so it can be paused and resumed after a second
        // picker stores Blaze, tile 1. On resume it must pick up that stored choice.
        ActivityController<NeonSelectWatchBGActivity> first = Robolectric.buildActivity(NeonSelectWatchBGActivity.class).setup();
        Screens.waitFor("the face list", () -> first.get().selectedWatch != null);
        NeonSelectWatchBGActivity other = Screens.startPicker();
        Screens.tile(other, 1).performClick();

        first.pause().resume();
        Screens.idle();
        assertEquals("Digital watch/free/Blaze", first.get().selectedWatch);
        assertEquals(Color.parseColor("#FFE0B2"), first.get().getBinding().watchPreview.getTimePaint().getColor());
    }

    @Test
    public void tabsSwitchTheListAndStoreTheType() {
        NeonSelectWatchBGActivity picker = Screens.startPicker();

        // The analog tab stores watch_type_digital as false, selects the first analog face and
        // hides the digital-only options.
        picker.getBinding().analogTab.performClick();
        Screens.idle();
        assertFalse(Screens.prefs().getBoolean("watch_type_digital", true));
        assertEquals("Analog watch/free/Classic", picker.selectedWatch);
        assertEquals("PRO", Screens.badge(Screens.tile(picker, 2)));
        assertEquals(android.view.View.GONE, picker.getBinding().digitalOptions.getVisibility());

        picker.getBinding().digitalTab.performClick();
        Screens.idle();
        assertTrue(Screens.prefs().getBoolean("watch_type_digital", false));
        assertEquals("the digital tab selects the face that Save applies", "Digital watch/free/Aurora", picker.selectedWatch);
    }

    @Test
    public void openedOnTheAnalogTabTheDigitalTabShowsTheTimeFormatSwitch() {
        // Storing analog before the picker starts opens it on the analog tab, where the time
        // format switch stays hidden until the digital tab is chosen.
        Screens.prefs().edit().putBoolean("watch_type_digital", false).commit();
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        assertEquals(android.view.View.GONE, picker.getBinding().timeFormatSwitch.getVisibility());

        picker.getBinding().digitalTab.performClick();
        Screens.idle();
        assertEquals(android.view.View.VISIBLE, picker.getBinding().timeFormatSwitch.getVisibility());
    }

    @Test
    public void choosingAFaceStoresItsPositionAndPreviewsIt() {
        NeonSelectWatchBGActivity picker = Screens.startPicker();

        Screens.tile(picker, 1).performClick();
        Screens.idle();
        // Each tab keeps its own stored position. Choosing analog tile 1 writes
        // selected_analog_pos and leaves selected_digital_pos at 1.
        assertEquals(1, Screens.prefs().getInt("selected_digital_pos", -1));
        assertEquals("Digital watch/free/Blaze", picker.selectedWatch);
        assertEquals(Color.parseColor("#FFE0B2"), picker.getBinding().watchPreview.getTimePaint().getColor());

        picker.getBinding().analogTab.performClick();
        Screens.tile(picker, 1).performClick();
        Screens.idle();
        assertEquals(1, Screens.prefs().getInt("selected_analog_pos", -1));
        assertEquals(1, Screens.prefs().getInt("selected_digital_pos", -1));
        assertEquals("Analog watch/free/Orbit", picker.selectedWatch);
    }

    @Test
    public void premiumFacesAreLockedOnlyWhenNotPremium() {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        // An unpaid user sees PRO on tile 2. After subscriber(), a freshly started picker shows no
        // badge on tiles 0 to 2.
        assertEquals("PRO", Screens.badge(Screens.tile(picker, 2)));

        Screens.subscriber();
        NeonSelectWatchBGActivity premium = Screens.startPicker();
        for (int i = 0; i < 3; i++) {
            assertNull(Screens.badge(Screens.tile(premium, i)));
        }
    }

    @Test
    public void theSeeAllTileReturnsTheChosenFace() {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        // Tile 3 opens the see-all screen for a result. Choosing its third entry finishes that
        // screen with RESULT_OK. Handing the result back to the picker selects Crimson and stores
        // digital position 2.
        Screens.tile(picker, 3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(NeonSeeAllWatchFacesActivity.class.getName(), started.intent.getComponent().getClassName());

        NeonSeeAllWatchFacesActivity seeAll = Robolectric.buildActivity(NeonSeeAllWatchFacesActivity.class, started.intent).setup().get();
        android.view.ViewGroup list = seeAll.findViewById(melletix.neonlightwatch.neonsignwatchfaces.R.id.faceList);
        assertEquals(3, list.getChildCount());
        list.getChildAt(2).performClick();
        assertTrue(seeAll.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(seeAll).getResultCode());

        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(seeAll).getResultIntent());
        Screens.idle();
        assertEquals("Digital watch/pro/Crimson", picker.selectedWatch);
        assertEquals(2, Screens.prefs().getInt("selected_digital_pos", -1));
        assertEquals(Color.parseColor("#FFD6E0"), picker.getBinding().watchPreview.getTimePaint().getColor());
    }

    @Test
    public void theTimeFormatSwitchStoresIs24HourAndChangesThePreview() throws Exception {
        NeonSelectWatchBGActivity picker = Screens.startPicker();
        // The preview's private showTime24 field is read by reflection to confirm that the switch
        // reaches the preview, not only the preference.
        Field showTime24 = NeonWatchView.class.getDeclaredField("showTime24");
        showTime24.setAccessible(true);
        assertTrue(picker.getBinding().timeFormatSwitch.isChecked());
        assertTrue((Boolean) showTime24.get(picker.getBinding().watchPreview));

        // Turning the switch off stores is24Hour as false and clears the preview's showTime24.
        picker.getBinding().timeFormatSwitch.performClick();
        assertFalse(Screens.prefs().getBoolean("is24Hour", true));
        assertFalse((Boolean) showTime24.get(picker.getBinding().watchPreview));
    }
}
