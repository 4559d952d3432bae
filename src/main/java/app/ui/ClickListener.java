/*
 * Handles clicks for two screens, chosen by the type passed at construction. Type 1 switches the
 * watch-face picker to its digital faces: it restyles both tab labels, restores the saved digital
 * position, loads the digital list into the adapter, records the choice in preferences and shows a
 * preview. Every other type closes the subscribe screen through onBackPressed.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import adapters.WatchAdapter;

import kotlin.jvm.internal.Intrinsics;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

public final class ClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch(this.type){
            // Any type other than 1 lands here, so the activity must then be a
            // NeonSubscribeActivity.
            default:
                NeonSubscribeActivity subscribeActivity = (NeonSubscribeActivity)this.activity;
                subscribeActivity.onBackPressed();
                break;

            case 1:
                // Switch the picker to the digital watch faces
                NeonSelectWatchBGActivity selectActivity = (NeonSelectWatchBGActivity)this.activity;
                // The analog label loses its glow, and the digital label gets a glow of shadow
                // radius 10 while its text keeps the same dim color.
                selectActivity.getBinding().analogLabel.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor("#A18C9B"));
                selectActivity.getBinding().analogLabel.setTextColor(Color.parseColor("#A18C9B"));
                selectActivity.getBinding().digitalLabel.setShadowLayer(10.0f, 0.0f, 0.0f, Color.parseColor("#FA00FF"));
                selectActivity.getBinding().digitalLabel.setTextColor(Color.parseColor("#A18C9B"));
                selectActivity.getBinding().digitalTab.setSelected(true);
                selectActivity.getBinding().analogTab.setSelected(false);
                selectActivity.getBinding().digitalOptions.setVisibility(View.VISIBLE);
                // Restores the saved digital index, 0 when none was stored; an index outside
                // digitalWatchPaths would throw on the lookups below.
                selectActivity.selectedDigitalPos = selectActivity.getPrefs().prefs.getInt("selected_digital_pos", 0);
                WatchAdapter watchAdapter = selectActivity.adapter;
                Intrinsics.checkNotNull(watchAdapter);
                watchAdapter.setItems(selectActivity.digitalSelection);
                Object path = selectActivity.digitalWatchPaths.get(selectActivity.selectedDigitalPos);
                Intrinsics.checkNotNullExpressionValue(path, "digitalMainList[digitalSelectedIndex]");
                // The selected watch, the adapter highlight and the preview all use the path at
                // the same restored index.
                selectActivity.selectedWatch = (String)path;
                watchAdapter = selectActivity.adapter;
                Intrinsics.checkNotNull(watchAdapter);
                watchAdapter.setSelected(selectActivity.digitalWatchPaths.get(selectActivity.selectedDigitalPos));
                // Persists that the digital type is now the chosen one.
                selectActivity.getPrefs().putBoolean("watch_type_digital", true);
                path = selectActivity.digitalWatchPaths.get(selectActivity.selectedDigitalPos);
                Intrinsics.checkNotNullExpressionValue(path, "digitalMainList[digitalSelectedIndex]");
                selectActivity.showPreview((String)path);
                return;
        }
    }

    /**
     * The activity is cast only on click, so its type must match the type code.
     */
    public ClickListener(Object activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
