/*
 * Sends data items and messages as the phone would, through the Wearable APIs, to
 * NeonBGWearableListenerService, then checks the files and preferences it writes, the reply paths
 * gathered in WearableLink.sentPaths and what a running FaceHost then draws. @Before connects the
 * link, clears earlier reply paths and starts the listener service. sendFace and sendMessage each
 * end by settling both the link and the main looper; awaitSent then polls for a reply path for up
 * to about 5 seconds.
 */
package melletix.neonlightwatch.neonsignwatchfaces.watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableLink;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;
import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.service.NeonBGWearableListenerService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The phone's side, through the data-layer link, to the running listener service and face. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GifMovieShadow.class)
public class ListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);

    @Before
    public void startListener() {
        WearableLink.setConnected(true);
        WearableLink.sentPaths.clear();
        Robolectric.setupService(NeonBGWearableListenerService.class);
    }

    /**
     * Builds a solid-colour PNG of the given size; PNG ignores the quality value.
     */
    static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * "size" is the number of asset keys and each key is stored under its index as a string, "0",
     * "1" and so on; fill adds the assets and extra fields, and "time" makes every send a distinct
     * data item.
     */
    void sendFace(boolean digital, Consumer<DataMap> fill, String... keys) {
        PutDataMapRequest request = PutDataMapRequest.create("/birddata");
        DataMap map = request.getDataMap();
        map.putBoolean("type", digital);
        map.putBoolean("is24Hour", true);
        map.putInt("size", keys.length);
        for (int i = 0; i < keys.length; i++) {
            map.putString(String.valueOf(i), keys[i]);
        }
        fill.accept(map);
        map.putLong("time", System.currentTimeMillis());
        Wearable.getDataClient(app).putDataItem(request.asPutDataRequest());
        settle();
    }

    /**
     * Connects a client, picks the first connected node and sends the text as UTF-8 under the
     * given path.
     */
    void sendMessage(String path, String text) {
        GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
        client.blockingConnect();
        String node = Wearable.NodeApi.getConnectedNodes(client).await().getNodes().get(0).getId();
        Wearable.MessageApi.sendMessage(client, node, path, text.getBytes(StandardCharsets.UTF_8)).await();
        settle();
    }

    static void settle() {
        WearableLink.idle();
        FaceHost.idle();
    }

    static void awaitSent(String path) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 seconds; on failure the message lists every path
        // that was seen.
        for (int i = 0; i < 250 && !WearableLink.sentPaths.contains(path); i++) {
            Thread.sleep(20);
        }
        assertTrue(WearableLink.sentPaths.toString(), WearableLink.sentPaths.contains(path));
    }

    @Test
    public void digitalFaceDataIsSavedAndTheRunningFaceRedrawsIt() throws Exception {
        FaceHost face = new FaceHost(454);
        // The path is relative to the working directory, so the test must run from the module
        // folder.
        byte[] font = Files.readAllBytes(Paths.get("src/main/assets/shortcut_font.ttf"));
        sendFace(true, map -> {
            map.putAsset("neon_bg.png", Asset.createFromBytes(png(1024, 1024, 0xff003322)));
            map.putAsset("neon_myttf.ttf", Asset.createFromBytes(font));
            map.putString("jsonString", "{\"time\":\"200\",\"date\":\"60\",\"x1\":\"150\",\"y1\":\"400\",\"x2\":\"0\","
                    + "\"y2\":\"0\",\"x3\":\"300\",\"y3\":\"300\",\"com_y1\":\"0\",\"color\":\"#00FF66\","
                    + "\"shadow_color\":\"#0000FF\",\"is_bottom\":\"false\"}");
        }, "neon_bg.png", "neon_myttf.ttf");

        // The font is saved under "digital data" with its asset key as the file name, and its path
        // is stored under "1" because that key is index 1 in the sent list.
        File saved = new File(app.getFilesDir(), "digital data/neon_myttf.ttf");
        assertArrayEquals(font, Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getAbsolutePath(), prefs.getString("1", null));
        assertTrue(prefs.getString("jsonString", "").contains("#00FF66"));
        assertEquals(2, prefs.getInt("size", 0));
        awaitSent("donefalse");
        // The running face redraws with the sent background and takes its time colour from
        // "#00FF66"; no "info dialog" is sent because a face is running.
        assertEquals(0xff003322, face.draw().getPixel(5, 227));
        assertEquals(0xff00ff66, face.engine.getMTimeTextPaint().getColor());
        assertFalse(WearableLink.sentPaths.contains("info dialog"));
    }

    @Test
    public void analogFaceDataIsSavedAndTheRunningFaceRedrawsIt() throws Exception {
        FaceHost face = new FaceHost(454);
        sendFace(false, map -> {
            map.putAsset("a_bg.png", Asset.createFromBytes(png(1024, 1024, 0xff101040)));
            map.putAsset("a_hour.png", Asset.createFromBytes(png(30, 300, 0xffffff00)));
            map.putAsset("a_minute.png", Asset.createFromBytes(png(20, 400, 0xff00ff00)));
            map.putAsset("a_second.png", Asset.createFromBytes(png(8, 400, 0xffff8800)));
            map.putInt("hour_offset", 10);
            map.putInt("minute_offset", 12);
            map.putInt("second_offset", 40);
        }, "a_bg.png", "a_hour.png", "a_minute.png", "a_second.png");

        // Analog files go under "analog data", the face type is stored as not digital, and each
        // hand offset is stored under a "share_" key.
        assertTrue(new File(app.getFilesDir(), "analog data/a_second.png").isFile());
        assertFalse(prefs.getBoolean("watch_type_digital", true));
        assertEquals(12, prefs.getInt("share_minute_offset", 0));
        awaitSent("donefalse");
        Bitmap frame = face.draw();
        assertEquals(0xff101040, frame.getPixel(5, 227));
        // The sent yellow hour and green minute images are drawn, and the bundled hour colour is
        // gone.
        assertTrue(FaceTest.count(frame, 0xffffff00) > 100 && FaceTest.count(frame, 0xff00ff00) > 100);
        assertEquals(0, FaceTest.count(frame, FaceTest.HOUR));
    }

    @Test
    public void faceDataWhileNoFaceIsActiveAsksThePhoneToShowItsInfoDialog() throws Exception {
        // No FaceHost is created, so no face is running when the data arrives, and the listener
        // answers with "info dialog".
        sendFace(true, map -> map.putString("jsonString", ""));
        awaitSent("info dialog");
    }

    @Test
    public void shortcutAndComplicationMessagesAreStoredAndDrawn() throws Exception {
        FaceHost face = new FaceHost(454);
        // Turns shortcuts on with positions 5 to 8; the third number lands in "bl_position", the
        // listener answers "donetrue", and the four matching labels are drawn.
        sendMessage("/message_path", "toggleShort_true_5_6_7_8");
        awaitSent("donetrue");
        assertEquals(7, prefs.getInt("bl_position", 0));
        face.draw();
        assertTrue(face.texts.containsAll(List.of("     G.MAPS", "     G.PLAY", "   SETTINGS", "  STOPWATCH")));

        // Turns complications on with positions 0, 3 and 4; afterwards slot 0 has empty bounds and
        // slot 2 does not.
        sendMessage("/message_path", "toggleCom_true_0_3_4");
        assertTrue(prefs.getBoolean("toggle_button_complication_status", false));
        assertTrue(face.engine.getMComplicationDrawableSparseArray().get(0).getBounds().isEmpty());
        assertFalse(face.engine.getMComplicationDrawableSparseArray().get(2).getBounds().isEmpty());
    }

    @Test
    public void loadingMessagesStartAndStopTheAnimation() {
        FaceHost face = new FaceHost(454);
        // The start and stop loading paths set and clear the service's in-process flag.
        sendMessage("/neon_wear_start_loading", "");
        assertTrue(face.service.isInProcess());
        sendMessage("/neon_wear_stop_loading", "");
        assertFalse(face.service.isInProcess());
    }

    @Test
    public void malformedShortcutsAndEscapingAssetKeysAreRefused() throws Exception {
        // A non-numeric position, then a shortcut string with too few parts inside face data, must
        // leave "tr_position" unset.
        sendMessage("/message_path", "toggleShort_true_x_6_7_8");
        sendFace(true, map -> map.putString("shortcutString", "toggleShort_true_5"));
        assertEquals(-1, prefs.getInt("tr_position", -1));

        // An asset key containing "../" must not create a file outside the files directory, must
        // leave "size" unstored, and must produce no "done" reply within the 200 ms wait.
        sendFace(false, map -> map.putAsset("../escape_bg.png", Asset.createFromBytes(png(4, 4, 0xff000000))),
                "../escape_bg.png");
        assertFalse(new File(app.getFilesDir(), "escape_bg.png").exists());
        assertEquals(-1, prefs.getInt("size", -1));
        Thread.sleep(200);
        assertTrue(WearableLink.sentPaths.toString(), WearableLink.sentPaths.stream().noneMatch(p -> p.startsWith("done")));
    }
}
