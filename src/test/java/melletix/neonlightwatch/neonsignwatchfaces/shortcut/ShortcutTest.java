package melletix.neonlightwatch.neonsignwatchfaces.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import melletix.neonlightwatch.neonsignwatchfaces.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void touchAreaIsASquareAroundThePointWithEdgesInside() {
        NeonCheckInteractiveArea area = new NeonCheckInteractiveArea(context, "SHORTCUT_TLEFT");
        assertFalse(area.isInTouchArea(1, 0));
        area.setTouchAreaPositions(100f, 100f, 2f);
        assertTrue(area.isInTouchArea(200, 0));
        assertTrue(area.isInTouchArea(0, 200));
        assertFalse(area.isInTouchArea(201, 100));
        assertFalse(area.isInTouchArea(100, -1));
    }

    @Test
    public void cornersComeFromStoredPositionsWithDefaults() {
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putInt("tl_position", 9).putInt("br_position", 0).commit();
        NeonAppShortCut shortcut = new NeonAppShortCut(context);
        assertEquals(9, shortcut.getTopLeft());
        assertEquals(2, shortcut.getTopRight());
        assertEquals(3, shortcut.getBottomLeft());
        assertEquals("     TIMER", shortcut.getShortCutType(shortcut.getTopLeft()));
        assertEquals("", shortcut.getShortCutType(shortcut.getBottomRight()));
        assertEquals(4, shortcut.getMInteractiveAreas().size());
    }
}
