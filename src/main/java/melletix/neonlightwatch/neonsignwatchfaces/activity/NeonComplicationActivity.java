/*
 * Reuses the shared screen layout, hiding the picker and shortcut parts and showing the
 * complication panel. onCreate takes the face folder from the "selected_url_list" extra, reads its
 * config for the preview colour, and seeds the three positions from the stored LEFT, RIGHT and
 * CENTER strings. The dropdown, switch and apply listeners each receive this activity and work
 * through its public fields and methods. complicationIcons is obtained in onCreate and recycled in
 * onDestroy, so getComplicationIcons must not be used after destruction.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.google.nativetemplates.utils.NativeAdHelper;

import java.util.Map;

import adprovider.InterstitialManagers;
import app.handlers.ComplicationCheckedChangeListener;
import app.handlers.ComplicationClickListener;
import app.handlers.ComplicationFirstSelectListener;
import app.handlers.ComplicationSecondSelectListener;
import app.handlers.ComplicationThirdSelectListener;
import app.handlers.WearMessageSender;
import interstitial.InterstitialManager;
import melletix.neonlightwatch.neonsignwatchfaces.R;

/**
 * Screen for the three complication slots of the selected face. Every position is an index into
 * R.array.complication_icon, which is the watch's complication code (0 = none).
 */
public final class NeonComplicationActivity extends BaseActivity {
    public boolean openedSubscription;
    /**
     * The defaults match the preference defaults 1, 2 and 3, and onCreate overwrites them with the
     * stored values.
     */
    public int firstComplicationPos = 1;
    public int secondComplicationPos = 2;
    public int thirdComplicationPos = 3;
    /**
     * Digital faces use "color" and analog faces use "complication_color"; String.valueOf turns a
     * missing key into the text "null" instead of throwing.
     */
    public String previewColor;
    /**
     * Path of the face's complication file, or null when the folder has none.
     */
    public String previewMode;
    private TypedArray complicationIcons;

    public static final class AdDismissCallback implements Runnable {
        public final NeonComplicationActivity activity;

        public AdDismissCallback(NeonComplicationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
        }
    }

    public final InterstitialManager getAdHelper() {
        return InterstitialManagers.of(this);
    }

    public final TypedArray getComplicationIcons() {
        return complicationIcons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        NativeAdHelper.loadNativeAd(this, this, getBinding().nativeAdContainer);

        getBinding().extraPanel.setVisibility(View.VISIBLE);
        getBinding().tertiaryToolbar.setVisibility(View.VISIBLE);
        getBinding().optionsPanel.setVisibility(View.GONE);
        getBinding().shortcutContent.setVisibility(View.GONE);
        getBinding().secondaryToolbar.setVisibility(View.GONE);
        getBinding().toolbar.setVisibility(View.GONE);
        getBinding().previewBadge.setVisibility(View.INVISIBLE);
        getBinding().footerView.setVisibility(View.GONE);

        // Both fields hold the same folder, and a non-null selectedWatch also makes onResume post
        // the toggle check.
        selectedWatch = dataDirPath = getIntent().getStringExtra("selected_url_list");
        // The folder must hold neon_data.json, or readConfig throws.
        Map<String, Object> config = readConfig(dataDirPath + "/neon_data.json");
        previewColor = String.valueOf(dataDirPath.contains("Digital watch") ? config.get("color") : config.get("complication_color"));
        previewMode = faceFile(dataDirPath, "complication");
        complicationIcons = getResources().obtainTypedArray(R.array.complication_icon);

        // Stored positions index straight into complication_names, so each must be below that
        // array's length; for example, LEFT "4" shows names[4].
        firstComplicationPos = Integer.parseInt(getPrefs().sharedPreferences.getString("LEFT", "1"));
        secondComplicationPos = Integer.parseInt(getPrefs().sharedPreferences.getString("RIGHT", "2"));
        thirdComplicationPos = Integer.parseInt(getPrefs().sharedPreferences.getString("CENTER", "3"));
        String[] names = getResources().getStringArray(R.array.complication_names);
        // One adapter serves all three dropdowns, and setText with false sets the shown name
        // without filtering the list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.dropdown_menu_popup_item, names);
        getBinding().leftComplicationDropdown.setAdapter(adapter);
        getBinding().rightComplicationDropdown.setAdapter(adapter);
        getBinding().centerComplicationDropdown.setAdapter(adapter);
        getBinding().leftComplicationDropdown.setText(names[firstComplicationPos], false);
        getBinding().rightComplicationDropdown.setText(names[secondComplicationPos], false);
        getBinding().centerComplicationDropdown.setText(names[thirdComplicationPos], false);
        getBinding().leftComplicationDropdown.setOnItemClickListener(new ComplicationFirstSelectListener(this));
        getBinding().rightComplicationDropdown.setOnItemClickListener(new ComplicationSecondSelectListener(this));
        getBinding().centerComplicationDropdown.setOnItemClickListener(new ComplicationThirdSelectListener(this));

        // Labels come from BaseActivity's table with preference defaults 1 to 4, so the preview
        // shows the current shortcuts beside the complications.
        getBinding().watchPreview.setTopLeft(getShortcutIcon(getPrefs().getInt("TOP_LEFT", 1)));
        getBinding().watchPreview.setTopRight(getShortcutIcon(getPrefs().getInt("TOP_RIGHT", 2)));
        getBinding().watchPreview.setBottomLeft(getShortcutIcon(getPrefs().getInt("BOTTOM_LEFT", 3)));
        getBinding().watchPreview.setBottomRight(getShortcutIcon(getPrefs().getInt("BOTTOM_RIGHT", 4)));

        // The saved state sets the switch, the cover and the preview together before the listener
        // is attached, so this initial setChecked reaches no listener.
        boolean enabled = getPrefs().getBoolean("toggle_button_complication_status", false);
        getBinding().complicationSwitch.setChecked(enabled);
        getBinding().complicationCover.setVisibility(enabled ? View.GONE : View.VISIBLE);
        getBinding().watchPreview.setComplicationVisible(enabled);
        getBinding().complicationSwitch.setOnCheckedChangeListener(new ComplicationCheckedChangeListener(this));
        getBinding().complicationApplyButton.setOnClickListener(new ComplicationClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Releases the typed array obtained in onCreate.
        complicationIcons.recycle();
        super.onDestroy();
    }

    /**
     * Sends the whole face for the folder this screen was opened with.
     */
    public final void applyWatchFace() {
        applyWatchFace(selectedWatch);
    }

    /** Sends "toggleCom_<on>_<left>_<right>_<center>" to the watch. */
    public final void applyComplications(boolean enabled) {
        // Uses the current field values; for example, "on" with the defaults gives
        // toggleCom_true_1_2_3. The message is sent on a new thread.
        String message = "toggleCom_" + enabled + "_" + firstComplicationPos + "_" + secondComplicationPos + "_" + thirdComplicationPos;
        GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        new Thread(new WearMessageSender(client, this, message)).start();
        hasChanges = false;
    }
}
