/*
 * Runs one of three programs inside Robolectric with native graphics, so drawing produces real
 * pixels. The program is chosen by the system property "start", which main sets from the first
 * command-line argument and which is "phone" when none is given. main runs this class through
 * JUnit, and start dispatches on the name. Each branch builds its screens, lets the main looper
 * run, then writes a bitmap with png. Screen branches first go through show, which prints the
 * visible view tree via dump. An unknown name throws, which fails the run.
 */
package melletix.neonlightwatch.neonsignwatchfaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import inappupdate.updateimmediate.updateflexible.InAppUpdate;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSplashActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The host's part: `Launch face|watch|phone` starts that program under Robolectric, prints its screen and writes target/<name>.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        // The property is how main hands the choice to start, since JUnitCore creates the class
        // itself and passes no arguments.
        System.setProperty("start", args.length > 0 ? args[0] : "phone");
        boolean ok = JUnitCore.runClasses(Launch.class).getFailures().stream()
                .peek(f -> System.err.println(f.getTrace())).count() == 0;
        System.out.flush();
        // The exit status is 0 only when the run reported no failures, otherwise 1. Output is
        // flushed first because System.exit ends the JVM.
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start", "phone");
        switch (name) {
            case "phone":
                phone();
                break;
            case "face": {
                android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
                // Only the exact string "false" switches the face to analog; any other value, or
                // none, leaves the stored type as it is. commit writes synchronously, so the value
                // is in place before the face is created below.
                if ("false".equals(System.getProperty("watch_type_digital"))) {
                    app.getSharedPreferences(app.getString(R.string.app_name), 0).edit()
                            .putBoolean("watch_type_digital", false).commit();
                }
                melletix.neonlightwatch.neonsignwatchfaces.watch.FaceHost face =
                        new melletix.neonlightwatch.neonsignwatchfaces.watch.FaceHost(454);
                System.out.println("=== MelleTix, " + (face.engine.isDigital() ? "digital" : "analog") + " face at "
                        + new java.text.SimpleDateFormat("HH:mm, MMM,EE dd").format(new java.util.Date()) + " ===");
                png(face.draw(), "face");
                break;
            }
            case "watch": {
                // A 227 dp square round watch at xhdpi, which is 2 px per dp, gives a 454 px
                // screen.
                org.robolectric.RuntimeEnvironment.setQualifiers("w227dp-h227dp-round-watch-xhdpi");
                android.app.Activity activity =
                        org.robolectric.Robolectric.buildActivity(NeonMainActivity.class).setup().get();
                // Fifty rounds of looper idling with 20 ms real sleeps, about one second, give
                // background threads time to post their results before the screen is captured.
                for (int i = 0; i < 50; i++) {
                    idle();
                    Thread.sleep(20);
                }
                show("NeonMainActivity", activity.getWindow().getDecorView(), "watch");
                break;
            }
            default:
                throw new IllegalArgumentException("no such program: " + name);
        }
    }

    /** The phone's launcher screen: its 5 s countdown runs, the update screen's result goes back. */
    static void phone() throws Exception {
        Activity splash = Robolectric.buildActivity(NeonSplashActivity.class).setup().get();
        show("NeonSplashActivity", splash.getWindow().getDecorView(), "splash");
        // Advancing the looper clock 6 s covers the splash's 5 s countdown, after which the splash
        // starts the update screen for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShadowActivity.IntentForResult update = shadowOf(splash).getNextStartedActivityForResult();
        // The update screen is built from the very intent the splash sent. Its result code and
        // data are fed back with receiveResult, as the framework would do on return.
        Activity updateScreen = Robolectric.buildActivity(InAppUpdate.class, update.intent).setup().get();
        idle();
        shadowOf(splash).receiveResult(update.intent, shadowOf(updateScreen).getResultCode(), shadowOf(updateScreen).getResultIntent());
        idle();
        // The splash then starts its next screen. Its class is read from the intent's component,
        // so whichever screen it chose is the one built and captured.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        show(screen.getSimpleName(), activity.getWindow().getDecorView(), "phone");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void show(String title, View root, String name) throws Exception {
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        System.out.println("=== " + title + " ===");
        System.out.print(sb);
        // The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png(bitmap, name);
    }

    static void png(Bitmap bitmap, String name) throws Exception {
        // The file goes to a target folder under the working directory, and mkdirs creates that
        // folder when it is missing. PNG ignores the quality value of 100.
        File out = new File("target/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("picture " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + out);
    }

    /**
     * Appends one line per visible view, indented two spaces per depth, with the class name, the
     * app resource id name and any TextView text. A view that is not VISIBLE is skipped together
     * with all its children.
     */
    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        // Only ids above 0x7f000000, the app's own resource package, are named. Framework and
        // generated ids are printed without a name.
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
            }
        }
    }
}
