/*
 * Runs the apply action for one of two screens, choosing the screen by type: 0 treats the owner as
 * the complication screen, and any other value treats it as the watch-background selection screen.
 * Both paths check phone state in a fixed order: Bluetooth on, then a connected watch, then the
 * companion app installed on the watch. The first check that fails shows a dialog. Past the
 * checks, the selection path picks the analog or digital face list, requires premium for marked
 * items, and applies the face unless it matches what was last applied. The complication path saves
 * the slot positions to preferences, then applies the face, only the complications, or nothing.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import helpers.ConfirmDialogHelper;
import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.InstallDialogListener;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NoOpDialogListener;
import text.StringMatcher;
import melletix.neonlightwatch.neonsignwatchfaces.ContextExtensions;

/**
 * run casts owner to the activity class that matches type without checking, so a mismatched pair
 * throws ClassCastException.
 */
public final class ApplyWatchTask implements Runnable {
    public final BaseActivity owner;
    /**
     * Selects the branch in run: 0 for the complication screen, and every other value, negatives
     * included, for the selection screen.
     */
    public final int type;

    public ApplyWatchTask(BaseActivity owner, int n) {
        this.type = n;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.type;
        switch (i) {
            // The default label comes first in the source, but Java still sends type 0 to case 0;
            // this block handles every other value.
            default: {
                NeonSelectWatchBGActivity neonSelectWatchBGActivity = (NeonSelectWatchBGActivity) this.owner;
                if (!neonSelectWatchBGActivity.isBluetoothEnabled()) {
                    ConfirmDialogHelper dialogHelper = ConfirmDialogHelper.INSTANCE;
                    NeonSelectWatchBGActivity context = neonSelectWatchBGActivity.context;
                    // The activity's context field must already be set; if it is null, the Kotlin
                    // runtime helper throws an uninitialized-property exception instead of showing
                    // the dialog.
                    if (context != null) {
                        dialogHelper.show(context, "Bluetooth is Off", "Kindly turn on Bluetooth from settings", "OK", "CANCEL", false, new NoOpDialogListener());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else if (!neonSelectWatchBGActivity.isWatchConnected) {
                    ConfirmDialogHelper dialogHelper = ConfirmDialogHelper.INSTANCE;
                    NeonSelectWatchBGActivity context = neonSelectWatchBGActivity.context;
                    if (context != null) {
                        dialogHelper.show(context, "Watch Not Connected", "Wear OS Watch not connected with device", "OK", "CANCEL", false, new NoOpDialogListener());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else if (neonSelectWatchBGActivity.isAppInstalled) {
                    // These strings are only the messages for the not-null checks, naming the
                    // expression that was null; they are never used as lookup keys.
                    String analogKey = "urlList[selectedAnalogIndex]";
                    String digitalKey = "digitalMainList[digitalSelectedIndex]";
                    // A selection whose name contains the exact, case-sensitive text "Digital
                    // watch" uses digitalMainList and selectedDigitalPos; anything else is treated
                    // as analog and uses urlList and selectedAnalogPos.
                    if (!neonSelectWatchBGActivity.selectedWatch.contains("Digital watch")) {
                        // Premium users skip the pro/new test and go straight to the
                        // already-applied comparison.
                        if (neonSelectWatchBGActivity.getPrefs().isPremium()) {
                            Log.d("MainActivity", "  is analog premiumed");
                            // Applies when the face at the stored last analog position differs
                            // from selectedWatch, or when the stored watch type differs from the
                            // last applied type. Example: last pos 2, urlList[2] equals
                            // selectedWatch, and both type flags are true (their default when
                            // unset), so it shows "Already applied". A missing last position reads
                            // as 0, so urlList needs at least one entry.
                            if (!Intrinsics.areEqual(neonSelectWatchBGActivity.urlList.get(neonSelectWatchBGActivity.getPrefs().preferences.getInt("selected_analog_last_pos", 0)), neonSelectWatchBGActivity.selectedWatch) || neonSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) != neonSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                                ArrayList list = neonSelectWatchBGActivity.urlList;
                                int index = neonSelectWatchBGActivity.selectedAnalogPos;
                                Object path = list.get(index);
                                Intrinsics.checkNotNullExpressionValue(path, analogKey);
                                neonSelectWatchBGActivity.applyWatchFace((String)path);
                            } else {
                                Toast.makeText(neonSelectWatchBGActivity, "Already applied", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Object path = neonSelectWatchBGActivity.urlList.get(neonSelectWatchBGActivity.selectedAnalogPos);
                            Intrinsics.checkNotNullExpressionValue(path, analogKey);
                            // Items marked "pro" or "new" need premium
                            boolean isFree = false;
                            if (!StringMatcher.contains((CharSequence)path, "pro")) {
                                path = neonSelectWatchBGActivity.urlList.get(neonSelectWatchBGActivity.selectedAnalogPos);
                                Intrinsics.checkNotNullExpressionValue(path, analogKey);
                                isFree = !StringMatcher.contains((CharSequence)path, "new");
                            }
                            if (isFree) {
                                // Unlike the premium branch, this compares against the list entry
                                // at selectedAnalogPos rather than against selectedWatch.
                                if (!Intrinsics.areEqual(neonSelectWatchBGActivity.urlList.get(neonSelectWatchBGActivity.getPrefs().preferences.getInt("selected_analog_last_pos", 0)), neonSelectWatchBGActivity.urlList.get(neonSelectWatchBGActivity.selectedAnalogPos)) || neonSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) != neonSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                                    ArrayList list = neonSelectWatchBGActivity.urlList;
                                    int index = neonSelectWatchBGActivity.selectedAnalogPos;
                                    Object selectedPath = list.get(index);
                                    Intrinsics.checkNotNullExpressionValue(selectedPath, analogKey);
                                    neonSelectWatchBGActivity.applyWatchFace((String)selectedPath);
                                } else {
                                    Toast.makeText(neonSelectWatchBGActivity, "Already applied", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A non-premium user who picks a marked face gets the premium
                                // button's click handler run instead of any apply.
                                neonSelectWatchBGActivity.getBinding().premiumButton.performClick();
                            }
                        }
                    } else if (neonSelectWatchBGActivity.getPrefs().isPremium()) {
                        Log.d("MainActivity", "  is analog premiumed");
                        // Both sides are read from digitalMainList, so the stored last position
                        // and selectedDigitalPos must both be valid indexes into it.
                        if (!Intrinsics.areEqual(neonSelectWatchBGActivity.digitalMainList.get(neonSelectWatchBGActivity.getPrefs().preferences.getInt("selected_digital_last_pos", 0)), neonSelectWatchBGActivity.digitalMainList.get(neonSelectWatchBGActivity.selectedDigitalPos)) || neonSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) != neonSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                            ArrayList list = neonSelectWatchBGActivity.digitalMainList;
                            int index = neonSelectWatchBGActivity.selectedDigitalPos;
                            Object path = list.get(index);
                            Intrinsics.checkNotNullExpressionValue(path, digitalKey);
                            neonSelectWatchBGActivity.applyWatchFace((String)path);
                        } else {
                            Toast.makeText(neonSelectWatchBGActivity, "Already applied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Object path = neonSelectWatchBGActivity.digitalMainList.get(neonSelectWatchBGActivity.selectedDigitalPos);
                        Intrinsics.checkNotNullExpressionValue(path, digitalKey);
                        // Items marked "pro" or "new" need premium
                        boolean isFree = false;
                        if (!StringMatcher.contains((CharSequence)path, "pro")) {
                            path = neonSelectWatchBGActivity.digitalMainList.get(neonSelectWatchBGActivity.selectedDigitalPos);
                            Intrinsics.checkNotNullExpressionValue(path, digitalKey);
                            isFree = !StringMatcher.contains((CharSequence)path, "new");
                        }
                        if (isFree) {
                            if (!Intrinsics.areEqual(neonSelectWatchBGActivity.digitalMainList.get(neonSelectWatchBGActivity.getPrefs().preferences.getInt("selected_digital_last_pos", 0)), neonSelectWatchBGActivity.digitalMainList.get(neonSelectWatchBGActivity.selectedDigitalPos)) || neonSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) != neonSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                                ArrayList list = neonSelectWatchBGActivity.digitalMainList;
                                int index = neonSelectWatchBGActivity.selectedDigitalPos;
                                Object selectedPath = list.get(index);
                                Intrinsics.checkNotNullExpressionValue(selectedPath, digitalKey);
                                neonSelectWatchBGActivity.applyWatchFace((String)selectedPath);
                            } else {
                                Toast.makeText(neonSelectWatchBGActivity, "Already applied", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            neonSelectWatchBGActivity.getBinding().premiumButton.performClick();
                        }
                    }
                } else {
                    // Reached when Bluetooth is on and a watch is connected but isAppInstalled is
                    // false; the INSTALL choice hands control to an InstallDialogListener built on
                    // this activity.
                    ConfirmDialogHelper dialogHelper = ConfirmDialogHelper.INSTANCE;
                    NeonSelectWatchBGActivity context = neonSelectWatchBGActivity.context;
                    if (context != null) {
                        InstallDialogListener installCallback = new InstallDialogListener(neonSelectWatchBGActivity);
                        dialogHelper.show(context, "Not Installed on Watch Side", "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch", "INSTALL", "CANCEL", true, installCallback);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                }
                // Returning here keeps control from falling through into case 0, which follows in
                // the source.
                return;
            }
            case 0: {
                // The complication screen passes itself straight to the dialog helper, so this
                // path has no context-field check.
                NeonComplicationActivity neonComplicationActivity = (NeonComplicationActivity) this.owner;
                if (!neonComplicationActivity.isBluetoothEnabled()) {
                    ConfirmDialogHelper dialogHelper = ConfirmDialogHelper.INSTANCE;
                    dialogHelper.show(neonComplicationActivity, "Bluetooth is Off", "Kindly turn on Bluetooth from settings", "OK", "CANCEL", false, new NoOpDialogListener());
                } else if (!neonComplicationActivity.isWatchConnected) {
                    ConfirmDialogHelper dialogHelper = ConfirmDialogHelper.INSTANCE;
                    dialogHelper.show(neonComplicationActivity, "Watch Not Connected", "Wear OS Watch not connected with device", "OK", "CANCEL", false, new NoOpDialogListener());
                } else if (neonComplicationActivity.isAppInstalled) {
                    // Slot positions and the switch state are written before any comparison, so
                    // they are saved even when the result is "Already Applied".
                    neonComplicationActivity.getPrefs().putString("LEFT", String.valueOf(neonComplicationActivity.firstComplicationPos));
                    neonComplicationActivity.getPrefs().putString("RIGHT", String.valueOf(neonComplicationActivity.secondComplicationPos));
                    neonComplicationActivity.getPrefs().putString("CENTER", String.valueOf(neonComplicationActivity.thirdComplicationPos));
                    neonComplicationActivity.getPrefs().putBoolean("toggle_button_complication_status", neonComplicationActivity.getBinding().complicationSwitch.isChecked());
                    // The stored watch type defaults to true (digital) when unset and decides
                    // which pair of stored positions is compared.
                    if (neonComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital", true)) {
                        // Compares two stored preference values, not activity fields. Example:
                        // last 3 and selected 5 differ, so the whole face is applied again.
                        if (neonComplicationActivity.getPrefs().preferences.getInt("selected_digital_last_pos", 0) != neonComplicationActivity.getPrefs().preferences.getInt("selected_digital_pos", 0)) {
                            Log.e("MyShortcut", "11111: ");
                            neonComplicationActivity.applyWatchFace();
                        } else if (neonComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) != neonComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                            Log.e("MyShortcut", "4444: ");
                            neonComplicationActivity.applyWatchFace();
                        } else {
                            // With the same face and type, only complication edits can remain, and
                            // hasChanges decides between sending them and reporting that nothing
                            // needs applying.
                            if (neonComplicationActivity.hasChanges) {
                                Log.e("MyShortcut", "22222: ");
                                neonComplicationActivity.applyComplications(neonComplicationActivity.getBinding().complicationSwitch.isChecked());
                                ContextExtensions.showToast(neonComplicationActivity, "Complication apply successful");
                                return;
                            }
                            Log.e("MyShortcut", "3333: ");
                            Toast.makeText(neonComplicationActivity, "Already Applied", Toast.LENGTH_SHORT).show();
                        }
                    } else if (neonComplicationActivity.getPrefs().preferences.getInt("selected_analog_last_pos", 0) != neonComplicationActivity.getPrefs().preferences.getInt("selected_analog_pos", 0) || neonComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) != neonComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                        neonComplicationActivity.applyWatchFace();
                    } else if (neonComplicationActivity.hasChanges) {
                        neonComplicationActivity.applyComplications(neonComplicationActivity.getBinding().complicationSwitch.isChecked());
                        ContextExtensions.showToast(neonComplicationActivity, "Complication apply successful");
                    } else {
                        Toast.makeText(neonComplicationActivity, "Already Applied", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ConfirmDialogHelper dialogHelper = ConfirmDialogHelper.INSTANCE;
                    dialogHelper.show(neonComplicationActivity, "Not Installed on Watch Side", "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch", "INSTALL", "CANCEL", true, new InstallDialogListener(neonComplicationActivity));
                }
                return;
            }
        }
    }
}
