/*
 * Renders the MelleTix face through FaceHost into 454-pixel bitmaps with native graphics, then
 * checks exact pixel colours and the recorded texts for the digital and analog faces, ambient
 * mode, 12 and 24 hour time, complication slots and taps, corner shortcuts, the loading animation
 * and time zone changes. Settings are written to the SharedPreferences named after app_name,
 * mostly before a FaceHost is built; GifMovieShadow supplies Movie decoding under Robolectric. Two
 * tests change the default time zone, so the @After hook puts back the zone saved when the test
 * instance was created.
 */
package melletix.neonlightwatch.neonsignwatchfaces.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.watchface.WatchFaceService;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import melletix.neonlightwatch.neonsignwatchfaces.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GifMovieShadow.class)
public class FaceTest {
    /**
     * Exact ARGB values the tests compare pixels with; a pixel blended with a neighbour does not
     * match.
     */
    static final int BG = 0xff1a0033;
    static final int AMBIENT_BG = 0xff06121a;
    static final int HOUR = 0xffff2a6d;
    static final int MINUTE = 0xff05d9e8;
    static final int BADGE = 0xff5a3d00;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Returns the first text made of two digits, a colon and two digits, or null: "09:41" matches,
     * "9:41" does not.
     */
    static String time(List<String> texts) {
        return texts.stream().filter(t -> t.matches("\\d\\d:\\d\\d")).findFirst().orElse(null);
    }

    /**
     * Counts the pixels exactly equal to color over the whole frame, 206116 reads for a 454 by 454
     * bitmap.
     */
    static int count(Bitmap frame, int color) {
        int n = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                n += frame.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void digitalFaceDrawsTimeAndDateOnTheBundledBackground() {
        FaceHost face = new FaceHost(454);
        Bitmap frame = face.draw();
        // (5, 227) sits at the left edge on the middle row, so it samples the background rather
        // than any text.
        assertEquals(BG, frame.getPixel(5, 227));
        assertTrue(face.texts.contains(new SimpleDateFormat("MMM,EE dd", Locale.getDefault()).format(new Date())));
        assertTrue(String.valueOf(face.texts), time(face.texts) != null);
        int bright = 0;
        for (int x = 0; x < 454; x++) {
            // The mask keeps the high nibble of red and green and drops alpha and blue: 0xffF5E210
            // gives 0xf0e000 and counts, meaning red at least 0xf0 and green from 0xe0 to 0xef;
            // more than 20 such pixels must lie on row 240.
            bright += (frame.getPixel(x, 240) & 0xf0f000) == 0xf0e000 ? 1 : 0;
        }
        assertTrue(bright > 20);
    }

    @Test
    public void analogFaceDrawsTheBundledHandsAtTheCurrentTime() {
        // False selects the analog face before the host is built.
        prefs.edit().putBoolean("watch_type_digital", false).commit();
        FaceHost face = new FaceHost(454);
        Bitmap frame = face.draw();
        Calendar now = face.engine.getMCalendar();
        // Averages the offsets of every HOUR pixel from the centre (227, 227) to find where the
        // hour hand points.
        double sx = 0, sy = 0;
        int n = 0;
        for (int y = 0; y < 454; y++) {
            for (int x = 0; x < 454; x++) {
                if (frame.getPixel(x, y) == HOUR) {
                    sx += x - 227;
                    sy += y - 227;
                    n++;
                }
            }
        }
        // atan2(sx, -sy) measures clockwise from 12 o'clock because screen y grows downward: a
        // centroid straight up gives 0 degrees, one at 3 o'clock gives 90; adding 360 and taking
        // the remainder keeps the result in 0 to 360.
        double angle = (Math.toDegrees(Math.atan2(sx, -sy)) + 360) % 360;
        // The hour hand moves 30 degrees an hour and half a degree a minute, so 4:30 expects 135.
        double expected = now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2.0;
        // Taking the smaller of diff and 360 - diff wraps around 12 o'clock, so 358 against 2
        // counts as 4 and passes the 5 degree limit.
        double diff = Math.abs(angle - expected) % 360;
        assertTrue(angle + " vs " + expected, Math.min(diff, 360 - diff) < 5);
        assertTrue(count(frame, MINUTE) > 100);
    }

    @Test
    public void timeShowsTwelveOrTwentyFourHoursAsStored() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Sets the default zone so the local hour is 14: at 20 UTC this gives GMT-6, and at 0 UTC
        // it gives GMT+14; twelve-hour time must then show an hour below 13 and 24-hour time one
        // of 13 or more.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", 14 - utcHour)));
        prefs.edit().putBoolean("is24Hour", false).commit();
        FaceHost twelve = new FaceHost(454);
        twelve.draw();
        assertTrue(Integer.parseInt(time(twelve.texts).substring(0, 2)) < 13);
        prefs.edit().putBoolean("is24Hour", true).commit();
        FaceHost twentyFour = new FaceHost(454);
        twentyFour.draw();
        assertTrue(Integer.parseInt(time(twentyFour.texts).substring(0, 2)) >= 13);
    }

    @Test
    public void ambientShowsTheAmbientFacesAndLeavingRestoresThem() {
        FaceHost digital = new FaceHost(454);
        // In ambient mode the digital face uses the ambient background and draws a single text;
        // leaving ambient brings back the normal background and two texts.
        digital.engine.onAmbientModeChanged(true);
        assertEquals(AMBIENT_BG, digital.draw().getPixel(5, 227));
        assertEquals(1, digital.texts.size());
        digital.engine.onAmbientModeChanged(false);
        assertEquals(BG, digital.draw().getPixel(5, 227));
        assertEquals(2, digital.texts.size());

        prefs.edit().putBoolean("watch_type_digital", false).commit();
        FaceHost analog = new FaceHost(454);
        analog.engine.onAmbientModeChanged(true);
        Bitmap frame = analog.draw();
        // The ambient analog face has no pixel in either hand colour but more than 100 pure white
        // ones; leaving ambient brings back both coloured hands.
        assertEquals(0, count(frame, HOUR) + count(frame, MINUTE));
        assertTrue(count(frame, 0xffffffff) > 100);
        analog.engine.onAmbientModeChanged(false);
        frame = analog.draw();
        assertTrue(count(frame, HOUR) > 100 && count(frame, MINUTE) > 100);
    }

    @Test
    public void complicationSlotsFollowTheStoredPositionsAndATapRunsTheirAction() {
        // With complications on and "c_position" 0, slots 0 and 1 get 100-pixel squares centred on
        // (127, 317) and (327, 317), and slot 2 gets empty bounds.
        prefs.edit().putBoolean("toggle_button_complication_status", true).putInt("c_position", 0).commit();
        FaceHost face = new FaceHost(454);
        assertEquals(new Rect(77, 267, 177, 367), face.engine.getMComplicationDrawableSparseArray().get(0).getBounds());
        assertEquals(new Rect(277, 267, 377, 367), face.engine.getMComplicationDrawableSparseArray().get(1).getBounds());
        assertTrue(face.engine.getMComplicationDrawableSparseArray().get(2).getBounds().isEmpty());

        Intent action = new Intent("melletix.test.COMPLICATION_TAP");
        // Slot 0 gets short text "42" whose tap action is an activity intent with a custom action;
        // slot 1 gets a no-permission entry.
        face.engine.onComplicationDataUpdate(0, new ComplicationData(ComplicationData.TYPE_SHORT_TEXT, "42",
                PendingIntent.getActivity(app, 0, action, PendingIntent.FLAG_IMMUTABLE)));
        face.engine.onComplicationDataUpdate(1, new ComplicationData(ComplicationData.TYPE_NO_PERMISSION, null, null));
        Bitmap frame = face.draw();
        assertTrue(face.texts.contains("42"));
        // The slot 0 centre shows the badge colour, while (227, 354) lies outside both slots and
        // shows background.
        assertEquals(BADGE, frame.getPixel(127, 317));
        assertEquals(BG, frame.getPixel(227, 354));

        // A tap outside any slot starts nothing, a tap on slot 0 fires its pending intent, and a
        // tap on the no-permission slot opens the complication helper activity.
        face.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 227, 354, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        face.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 127, 317, 0);
        assertEquals(action.getAction(), shadowOf(app).getNextStartedActivity().getAction());
        face.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 327, 317, 0);
        assertEquals(new ComponentName(app, ComplicationHelperActivity.class),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void shortcutLabelsAreDrawnOnlyWhenEnabled() {
        FaceHost face = new FaceHost(454);
        face.draw();
        // Labels are matched exactly, leading spaces included; the setting is changed after the
        // face is built and still shows on the next draw.
        assertFalse(face.texts.contains("     ALARM"));
        prefs.edit().putBoolean("toggle_button_status", true).commit();
        face.draw();
        assertTrue(face.texts.containsAll(List.of("     ALARM", "   CALENDAR", " FIND.PHONE", "     FLASH")));
    }

    @Test
    public void cornerTapStartsTheStoredShortcutOrSaysItIsNotInstalled() {
        // Top-left is set to shortcut 5 and the maps activity is registered with a MAIN filter;
        // checkActivities(true) makes a start with no matching activity throw instead of being
        // recorded.
        prefs.edit().putBoolean("toggle_button_status", true).putInt("tl_position", 5).commit();
        ComponentName maps = new ComponentName(
                "com.google.android.apps.maps", "com.google.android.apps.gmmwearable.TigerMainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, new IntentFilter(Intent.ACTION_MAIN));
        shadowOf(app).checkActivities(true);
        FaceHost face = new FaceHost(454);
        face.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 89, 89, 0);
        assertEquals(maps, shadowOf(app).getNextStartedActivity().getComponent());
        // (365, 89) mirrors the top-left tap, since 454 - 89 = 365; its shortcut is not set here,
        // and the toast appears only after the looper idles.
        face.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 365, 89, 0);
        FaceHost.idle();
        assertEquals("app not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingAnimationReplacesTheFaceWhileLoading() {
        FaceHost face = new FaceHost(454);
        // While in process the loading drawing replaces the face: (100, 100) shows the hour colour
        // and (350, 350) opaque black, until clearing the flag brings back the background there.
        face.service.setInProcess(true);
        Bitmap frame = face.draw();
        assertEquals(HOUR, frame.getPixel(100, 100));
        assertEquals(0xff000000, frame.getPixel(350, 350));
        face.service.setInProcess(false);
        assertEquals(BG, face.draw().getPixel(350, 350));
    }

    @Test
    public void timeZoneChangeIsAppliedToTheFace() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+3"));
        FaceHost face = new FaceHost(454);
        // Changing the default zone alone leaves the engine calendar on GMT+3; only after the
        // ACTION_TIMEZONE_CHANGED broadcast and an idle does it switch, and IDs come back in the
        // "GMT+03:00" form.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-5"));
        FaceHost.idle();
        assertEquals("GMT+03:00", face.engine.getMCalendar().getTimeZone().getID());
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        FaceHost.idle();
        assertEquals("GMT-05:00", face.engine.getMCalendar().getTimeZone().getID());
    }
}
