/*
 * Lets the user pick one of eleven shortcut entries for each of the four watch corners, preview
 * them on the watch face view, and turn the feature on or off with a switch. onCreate loads the
 * stored corner positions and toggle state from preferences into the dropdowns and the preview. It
 * then wires separate listener classes that receive this activity. sendToggleMessage packs the
 * stored positions into one string and sends it to the wearable on a new thread. onBackPressed
 * asks for confirmation when the inherited hasChanges flag is set, and onResume reapplies the
 * toggle once pendingToggleCheck is raised.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import actions.ShortcutInfoClickListener;

import adprovider.InterstitialManagers;

import app.handlers.SendShortcutMessageTask;
import app.handlers.ShortcutBottomLeftSelectListener;
import app.handlers.ShortcutBottomRightSelectListener;
import app.handlers.ShortcutCheckboxSaveListener;
import app.handlers.ShortcutResetListener;
import app.handlers.ShortcutSaveClickListener;
import app.handlers.ShortcutTopLeftSelectListener;
import app.handlers.ShortcutTopRightSelectListener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;

import binding.ShortcutOptionsDialogBinding;

import kotlin.jvm.internal.Intrinsics;
import com.google.nativetemplates.utils.NativeAdHelper;

import androidx.appcompat.app.ActionBar;

import helpers.ConfirmDialogHelper;
import helpers.SwitchClickListener;

import interstitial.InterstitialManager;

import melletix.neonlightwatch.neonsignwatchfaces.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

public final class NeonShortcutActivity extends BaseActivity {
    /**
     * Read from the watch_type_digital preference in onCreate, defaulting to true; only digital
     * faces read is_bottom from their config file.
     */
    public boolean watchTypeDigital;
    public boolean isBottom;
    /**
     * One-shot flag consumed by onResume: when set, the toggle is forced to match the subscription
     * state, and the flag is cleared first so this happens once per raise.
     */
    public boolean pendingToggleCheck;

    /**
     * Set to this in onCreate; onBackPressed passes it to the dialog and ad code, so it must not
     * be used before onCreate has run.
     */
    public NeonShortcutActivity context;
    /**
     * Indices into the shortcuts array built in onCreate, where 0 is None; the starting values 1
     * to 4 match the preference defaults, so the corners begin as Alarm, Calendar, Find.Phone and
     * Flash.
     */
    public int topLeftPos = 1;
    public int topRightPos = 2;
    public int bottomLeftPos = 3;
    public int bottomRightPos = 4;

    /**
     * Shows the save and reset options in a dialog; both listeners receive the dialog itself along
     * with the activity.
     */
    public final void showOptionsDialog() {
        Dialog dialog = new Dialog(this);
        ShortcutOptionsDialogBinding binding = ShortcutOptionsDialogBinding.inflate(getLayoutInflater());
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // Only the card's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(binding.cardRoot);

        binding.saveOption.setOnClickListener(new ShortcutCheckboxSaveListener(this, dialog));
        binding.resetOption.setOnClickListener(new ShortcutResetListener(this, dialog));
        dialog.show();
    }

    public final void sendToggleMessage(boolean enabled) {
        // Example: enabled true with no stored positions gives toggleShort_true_1_2_3_4. Positions
        // come from preferences, not from the fields, so dropdown picks that were not stored are
        // not sent.
        String msg = "toggleShort_" + enabled
                + "_" + getPrefs().sharedPreferences.getInt("TOP_LEFT", 1)
                + "_" + getPrefs().sharedPreferences.getInt("TOP_RIGHT", 2)
                + "_" + getPrefs().sharedPreferences.getInt("BOTTOM_LEFT", 3)
                + "_" + getPrefs().sharedPreferences.getInt("BOTTOM_RIGHT", 4);
        // A fresh client with the Wearable API is built on each call and handed, with the message,
        // to SendShortcutMessageTask on a new thread, off the UI thread.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Wearable.API);
        GoogleApiClient googleClient = builder.build();
        new Thread(new SendShortcutMessageTask(googleClient, msg, this)).start();
    }

    @Override
    public final void onBackPressed() {
        // hasChanges comes from BaseActivity; when it is set, leaving needs confirmation and no
        // interstitial is offered.
        if (hasChanges) {
            ConfirmDialogHelper dialogHelper = ConfirmDialogHelper.INSTANCE;
            NeonShortcutActivity activity = context;

            Intrinsics.checkNotNull(activity);
            dialogHelper.show(activity, "Discard Changes", "Changes will not be saved.\nDo you want to proceed?", "NO", "YES", true, new ConfirmDialogHelper.Callback() {

                @Override
                public final void onPositive() {
                    // Writes back the stored toggle status unchanged, not the switch's current
                    // state, then closes without keeping the corner edits.
                    getPrefs().putBoolean("toggle_button_status", getPrefs().getBoolean("toggle_button_status", false));
                    finish();
                }

                @Override
                public final void onNegative() {
                }
            });
        } else {
            // showIfReady returns false when no interstitial was shown; only in that case does the
            // default back navigation run here.
            InterstitialManager adManager = InterstitialManagers.of(context);
            if (!adManager.showIfReady(context, true)) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        NativeAdHelper.loadNativeAd(this, this, getBinding().nativeAdContainer);

        getBinding().shortcutContent.setVisibility(View.VISIBLE);
        getBinding().optionsPanel.setVisibility(View.GONE);
        getBinding().extraPanel.setVisibility(View.GONE);
        getBinding().secondaryToolbar.setVisibility(View.GONE);
        getBinding().toolbar.setVisibility(View.VISIBLE);
        getBinding().tertiaryToolbar.setVisibility(View.GONE);

        context = this;

        setSupportActionBar(getBinding().toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.hide();
        }

        watchTypeDigital = getPrefs().sharedPreferences.getBoolean("watch_type_digital", true);

        Intent intent = getIntent();

        // The selected_url_list extra gives the watch data directory, used both as selectedWatch
        // and dataDirPath; it must be present, since checkNotNull throws on null.
        selectedWatch = dataDirPath = intent.getStringExtra("selected_url_list");
        Intrinsics.checkNotNull(dataDirPath);
        intent.getIntExtra("selected_pos", 0);

        getBinding().previewBadge.setVisibility(View.INVISIBLE);
        getBinding().footerView.setVisibility(View.GONE);

        Log.e("watchType", "onCreate: " + watchTypeDigital);
        // Only digital faces read is_bottom from neon_data.json in that directory; parseBoolean
        // yields true only for the text true, in any letter case.
        if (watchTypeDigital) {
            String path = dataDirPath + "/neon_data.json";
            isBottom = Boolean.parseBoolean(readConfig(path).get("is_bottom").toString());
            Log.e("watchType", "onCreate: " + isBottom);
        }
        getBinding().topLeftGroup.setVisibility(View.VISIBLE);
        getBinding().topRightGroup.setVisibility(View.VISIBLE);
        getBinding().bottomLeftGroup.setVisibility(View.VISIBLE);
        getBinding().bottomRightGroup.setVisibility(View.VISIBLE);

        getBinding().infoButton.setOnClickListener(new ShortcutInfoClickListener(this));

        // Get the saved state of the toggle_btn from SharedPreferences
        boolean savedToggleState = getPrefs().sharedPreferences.getBoolean("toggle_button_status", false);
        getBinding().shortcutToggle.setChecked(savedToggleState); // Set the SwitchCompat to the saved state

        // Apply the saved state
        if (savedToggleState) {
            getBinding().disabledOverlay.setVisibility(View.GONE);
            getBinding().watchPreview.setShortCutVisible(true);
        } else {
            // Off state: the overlay covers the controls and the preview hides the shortcut icons.
            getBinding().disabledOverlay.setVisibility(View.VISIBLE);
            getBinding().watchPreview.setShortCutVisible(false);
        }
        // Set listener for the SwitchCompat
        getBinding().shortcutToggle.setOnClickListener(new SwitchClickListener(this, 1));

        // Positions are indices into this list, so each stored position must lie in 0 to 10; for
        // example, TOP_LEFT stored as 5 selects G.Maps and its icon.
        String[] shortcuts = {"None", "Alarm", "Calendar", "Find.Phone", "Flash", "G.Maps", "G.Play", "Settings", "Stopwatch", "Timer", "Translate"};
        // One adapter backs all four dropdowns.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.dropdown_menu_popup_item, shortcuts);

        getBinding().topLeftDropdown.setAdapter(adapter);

        getBinding().topRightDropdown.setAdapter(adapter);
        getBinding().bottomLeftDropdown.setAdapter(adapter);
        getBinding().bottomRightDropdown.setAdapter(adapter);

        topLeftPos = getPrefs().sharedPreferences.getInt("TOP_LEFT", 1);
        getBinding().watchPreview.setTopLeft(getShortcutIcon(topLeftPos));
        Log.e("MyShortcut", "tlPos: " + topLeftPos + "____" + shortcuts[topLeftPos]);
        // Position 0 (None) leaves the dropdown text as it is; the false argument sets the text
        // without filtering the list.
        if (topLeftPos > 0) {
            getBinding().topLeftDropdown.setText(shortcuts[topLeftPos], false);
        }

        topRightPos = getPrefs().sharedPreferences.getInt("TOP_RIGHT", 2);
        getBinding().watchPreview.setTopRight(getShortcutIcon(topRightPos));
        if (topRightPos > 0) {
            getBinding().topRightDropdown.setText(shortcuts[topRightPos], false);
        }

        bottomLeftPos = getPrefs().sharedPreferences.getInt("BOTTOM_LEFT", 3);
        getBinding().watchPreview.setBottomLeft(getShortcutIcon(bottomLeftPos));
        if (bottomLeftPos > 0) {
            getBinding().bottomLeftDropdown.setText(shortcuts[bottomLeftPos], false);
        }

        bottomRightPos = getPrefs().sharedPreferences.getInt("BOTTOM_RIGHT", 4);
        getBinding().watchPreview.setBottomRight(getShortcutIcon(bottomRightPos));
        if (bottomRightPos > 0) {
            getBinding().bottomRightDropdown.setText(shortcuts[bottomRightPos], false);
        }

        // Corner selection and saving are handled by separate listener classes, each given this
        // activity.
        getBinding().topLeftDropdown.setOnItemClickListener(new ShortcutTopLeftSelectListener(this));

        getBinding().topRightDropdown.setOnItemClickListener(new ShortcutTopRightSelectListener(this));

        getBinding().bottomLeftDropdown.setOnItemClickListener(new ShortcutBottomLeftSelectListener(this));

        getBinding().bottomRightDropdown.setOnItemClickListener(new ShortcutBottomRightSelectListener(this));
        getBinding().shortcutSaveButton.setOnClickListener(new ShortcutSaveClickListener(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The toolbar home button goes through onBackPressed so the discard confirmation also
        // applies, and the call still falls through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Ensure toggle switch state is correct when the activity resumes
        boolean enabled = false;
        // The upgrade banner shows only for non-subscribers and is rechecked on every resume.
        if (getPrefs().isSubscribed()) {
            getBinding().upgradeBanner.setVisibility(View.GONE);

        } else {
            getBinding().upgradeBanner.setVisibility(View.VISIBLE);
        }
        if (pendingToggleCheck) {
            pendingToggleCheck = false;
            // Subscribed: the switch is turned on, the status is persisted as true and the overlay
            // is hidden; otherwise all of these are set off. The preview then follows the chosen
            // state.
            if (getPrefs().isSubscribed()) {
                enabled = true;
                getBinding().shortcutToggle.setChecked(true);
                getPrefs().putBoolean("toggle_button_status", true);
                getBinding().disabledOverlay.setVisibility(View.GONE);
            } else {
                getPrefs().putBoolean("toggle_button_status", false);
                getBinding().shortcutToggle.setChecked(false);
                getBinding().disabledOverlay.setVisibility(View.VISIBLE);
            }
            getBinding().watchPreview.setShortCutShown(enabled);
        }
    }
}
