/*
 * Handles a pick in the third complication slot's list. It marks the host as changed, stores the
 * chosen position and redraws the preview. All three slot positions are looked up again in the
 * host's icon array, so the preview gets the full current set together with slot index 2, the new
 * position, and the host's colour and mode.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;

public final class ComplicationThirdSelectListener implements AdapterView.OnItemClickListener {
    public final NeonComplicationActivity activity;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        NeonComplicationActivity host = this.activity;
        host.hasChanges = true;
        // Stored before the lookups below, which is what makes the redraw use the new pick rather
        // than the old one.
        host.thirdComplicationPos = position;
        // 0 is the default that getResourceId returns when the entry at that position holds no
        // resource ID.
        int firstIcon = host.getComplicationIcons().getResourceId(host.firstComplicationPos, 0);
        int secondIcon = host.getComplicationIcons().getResourceId(host.secondComplicationPos, 0);
        int thirdIcon = host.getComplicationIcons().getResourceId(host.thirdComplicationPos, 0);
        host.getBinding().watchPreview.updateComplication(firstIcon, secondIcon, thirdIcon, host.previewColor, 2,
                host.thirdComplicationPos, host.previewMode);
    }

    public ComplicationThirdSelectListener(NeonComplicationActivity activity) {
        this.activity = activity;
    }
}
