/*
 * Holds the state and helpers shared by the watch-face screens. The binding and preferences are
 * created on first access, so subclasses can reach them at any point. onCreate restores the last
 * digital and analog positions and connects the install helper, and verifyInstall passes an
 * InstallStatusListener that sets isWatchConnected and isAppInstalled. Each face is an asset
 * folder of image files plus a neon_data.json. showPreview feeds that folder into the preview
 * view, and applyWatchFace packs the same folder, together with the stored shortcut and
 * complication settings, into one data item sent from a worker thread.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import app.handlers.ResumeToggleStateRunnable;
import app.handlers.SendWearLoadingMessageTask;
import app.handlers.ShowSentDialogListener;
import binding.WatchScreenBinding;
import dialogs.DialogHolder;
import helpers.NeonPreferences;
import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.customviews.NeonWatchView;
import androidx.appcompat.app.AppCompatActivity;
import wear.install.InstallStatusListener;
import wear.install.WearInstallHelper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the picker, shortcut and complication screens: the shared screen binding, the
 * preferences, the watch check, the face preview and the apply to the watch.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Indexed by the stored shortcut positions, with index 0 as the empty label, so valid
     * positions run from 0 to 10 and a stored value outside that range throws.
     */
    private static final String[] SHORTCUT_LABELS = {"", "ALARM", "CALENDAR", "FIND.PHONE", "FLASH", "G.MAPS", "G.PLAY", "SETTINGS", "STOPWATCH", "TIMER", "TRANSLATE"};

    private WatchScreenBinding binding;
    private NeonPreferences prefs;

    /**
     * Last chosen list positions per face type, read from preferences in onCreate with 0 as the
     * default.
     */
    public int selectedDigitalPos;
    public int selectedAnalogPos;
    /**
     * Asset folder of the face on screen; onResume posts the toggle check only when it is
     * non-null.
     */
    public String selectedWatch;
    public String dataDirPath;
    /**
     * Set when an edit has not been sent yet; applyWatchFace and applyComplications clear it.
     */
    public boolean hasChanges;
    public boolean isWatchConnected;
    public boolean isAppInstalled;
    public DialogHolder dialogHolder;
    public WearInstallHelper installHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedDigitalPos = getPrefs().getInt("selected_digital_pos", 0);
        selectedAnalogPos = getPrefs().getInt("selected_analog_pos", 0);
        installHelper = new WearInstallHelper(this);
        installHelper.connect(this, new ShortcutMainThreadListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (selectedWatch != null) {
            // Posted to the root view, so the check runs on the main thread after onResume
            // returns.
            getBinding().root.post(new ResumeToggleStateRunnable(this));
        }
    }

    /**
     * Inflated once on the first call and reused, so every caller and subclass shares one view
     * tree; binding() is an alias.
     */
    public final WatchScreenBinding getBinding() {
        if (binding == null) {
            binding = WatchScreenBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public final WatchScreenBinding binding() {
        return getBinding();
    }

    /**
     * Created once on the first call; prefs() is an alias.
     */
    public final NeonPreferences getPrefs() {
        if (prefs == null) {
            prefs = new NeonPreferences(this);
        }
        return prefs;
    }

    public final NeonPreferences prefs() {
        return getPrefs();
    }

    public final void verifyInstall() {
        installHelper.verifyInstallation(new InstallStatusListener(this));
    }

    /**
     * A missing service or adapter reads as disabled, so devices without Bluetooth return false.
     */
    public final boolean isBluetoothEnabled() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public final String getShortcutIcon(int position) {
        return SHORTCUT_LABELS[position];
    }

    /**
     * Reads the whole asset as UTF-8. A missing or unreadable file becomes an unchecked
     * IllegalStateException, so callers need no try block.
     */
    public final String readAsset(String path) {
        try (InputStream in = getAssets().open(path)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    /**
     * Copies the top-level keys of the JSON asset into a map, with values as JSONObject parsed
     * them; malformed JSON throws IllegalStateException.
     */
    public final Map<String, Object> readConfig(String path) {
        Map<String, Object> config = new HashMap<>();
        try {
            JSONObject json = new JSONObject(readAsset(path));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.put(key, json.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad " + path, e);
        }
        return config;
    }

    private String[] listFace(String path) {
        try {
            return getAssets().list(path);
        } catch (IOException e) {
            throw new IllegalStateException("cannot list " + path, e);
        }
    }

    /** The face file whose name holds the keyword, tried in the order the watch tries them. */
    public final String faceFile(String path, String keyword) {
        // Each file name is classed by the first keyword in this list that it contains, so
        // "minute_bg.png" counts as bg, not minute. The file is returned only when that first
        // match is the requested keyword. Names with no keyword are skipped, and null comes back
        // when no file matches.
        String[] keywords = {"bg", "hour", "minute", "second", "complication", "neon_myttf"};
        for (String name : listFace(path)) {
            for (String k : keywords) {
                if (name.contains(k)) {
                    if (k.equals(keyword)) {
                        return path + "/" + name;
                    }
                    break;
                }
            }
        }
        return null;
    }

    private int complicationPos(String key, String defaultValue) {
        // Positions are stored as strings, so a non-numeric stored value throws
        // NumberFormatException.
        return Integer.parseInt(getPrefs().sharedPreferences.getString(key, defaultValue));
    }

    public final void showPreview(String path) {
        // Every config key read below must exist, because number and toString fail on a missing
        // value. Each complication index picks its icon from R.array.complication_icon, with 0
        // when that entry has no resource.
        Map<String, Object> c = readConfig(path + "/neon_data.json");
        int left = complicationPos("LEFT", "1");
        int right = complicationPos("RIGHT", "2");
        int center = complicationPos("CENTER", "3");
        TypedArray icons = getResources().obtainTypedArray(R.array.complication_icon);
        int leftIcon = icons.getResourceId(left, 0);
        int rightIcon = icons.getResourceId(right, 0);
        int centerIcon = icons.getResourceId(center, 0);
        icons.recycle();
        NeonWatchView preview = getBinding().watchPreview;
        // The face type comes from the folder name alone: any path containing "Digital watch" is
        // digital, and every other path is analog.
        if (path.contains("Digital watch")) {
            preview.applyDigitalPreview(faceFile(path, "bg"), faceFile(path, "neon_myttf"), number(c, "com_y1"), faceFile(path, "complication"),
                    number(c, "x1"), number(c, "y1"), number(c, "x2"), number(c, "y2"), number(c, "x3"), number(c, "y3"),
                    (int) number(c, "time"), (int) number(c, "date"), leftIcon, rightIcon, centerIcon, left, right, center,
                    c.get("color").toString(), c.get("shadow_color").toString(), getPrefs().getBoolean("is24Hour", true));
        } else {
            preview.setAnalogPreview(faceFile(path, "bg"), faceFile(path, "hour"), faceFile(path, "minute"), faceFile(path, "second"),
                    faceFile(path, "complication"), (int) number(c, "hour_offset"), (int) number(c, "minute_offset"), (int) number(c, "second_offset"),
                    left, right, center, leftIcon, rightIcon, centerIcon, c.get("complication_color").toString());
        }
    }

    private static float number(Map<String, Object> config, String key) {
        // Going through toString lets both JSON numbers and numeric strings parse; 12 becomes
        // 12.0f, and callers cast to int where whole values are wanted.
        return Float.parseFloat(config.get(key).toString());
    }

    /** Sends the face's files and the stored settings to the watch as the watch's listener reads them. */
    public final void applyWatchFace(String path) {
        // For non-premium users, any path containing "pro" or "new" opens the subscribe screen and
        // nothing is sent.
        if (!getPrefs().isPremium() && (path.contains("pro") || path.contains("new"))) {
            startActivity(new Intent(this, NeonSubscribeActivity.class));
            return;
        }
        boolean digital = path.contains("Digital watch");
        PutDataMapRequest request = PutDataMapRequest.create("/birddata");
        DataMap map = request.getDataMap();
        map.putBoolean("type", digital);
        map.putBoolean("is24Hour", getPrefs().getBoolean("is24Hour", true));
        // With the default values this gives "toggleShort_false_1_2_3_4", and the complication
        // string below gives "toggleCom_false_1_2_3".
        map.putString("shortcutString", "toggleShort_" + getPrefs().getBoolean("toggle_button_status", false)
                + "_" + getPrefs().getInt("TOP_LEFT", 1) + "_" + getPrefs().getInt("TOP_RIGHT", 2)
                + "_" + getPrefs().getInt("BOTTOM_LEFT", 3) + "_" + getPrefs().getInt("BOTTOM_RIGHT", 4));
        map.putString("complicationString", "toggleCom_" + getPrefs().getBoolean("toggle_button_complication_status", false)
                + "_" + complicationPos("LEFT", "1") + "_" + complicationPos("RIGHT", "2") + "_" + complicationPos("CENTER", "3"));
        // Every file except neon_data.json is attached as an asset under its own name and indexed
        // by count: with bg.png and hour.png, key "0" holds bg.png, key "1" holds hour.png, and
        // size is 2.
        int size = 0;
        for (String name : listFace(path)) {
            if (name.equals("neon_data.json")) {
                continue;
            }
            try (InputStream in = getAssets().open(path + "/" + name)) {
                map.putAsset(name, Asset.createFromBytes(IOUtils.toByteArray(in)));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + name, e);
            }
            map.putString(String.valueOf(size++), name);
        }
        map.putInt("size", size);
        String json = readAsset(path + "/neon_data.json");
        // Digital faces send the raw JSON; analog faces send only the offsets and the colour,
        // parsed from the same file.
        if (digital) {
            map.putString("jsonString", json);
        } else {
            Map<String, Object> c = readConfig(path + "/neon_data.json");
            map.putInt("hour_offset", (int) number(c, "hour_offset"));
            map.putInt("minute_offset", (int) number(c, "minute_offset"));
            map.putInt("second_offset", (int) number(c, "second_offset"));
            map.putString("complication_color", c.get("complication_color").toString());
        }
        // The current time makes the content of each request distinct, even when the same face is
        // sent twice.
        map.putLong("time", System.currentTimeMillis());

        String type = digital ? "digital" : "analog";
        // Copies the current selected position of this type into its last-sent key and records
        // which type was sent last.
        getPrefs().putInt("selected_" + type + "_last_pos", getPrefs().getInt("selected_" + type + "_pos", 0));
        getPrefs().putBoolean("watch_type_digital_last", digital);
        hasChanges = false;

        // The dialog is built here on the main thread, before the worker thread starts.
        dialogHolder = new DialogHolder(new AlertDialog.Builder(this).setTitle("Sent to the watch")
                .setMessage("The watch shows the face once it has loaded. Choose this watch face on the watch if it is not the active one.")
                .setPositiveButton("OK", null).create());
        GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // The loading message is sent first, then the data item, both off the main thread.
        new Thread(() -> {
            new SendWearLoadingMessageTask(client, this).run();
            Wearable.getDataClient(this).putDataItem(request.asPutDataRequest().setUrgent())
                    .addOnCompleteListener(new ShowSentDialogListener(this));
        }).start();
    }
}
