/*
 * Handles a pick in the top-left shortcut list. It marks the host as changed, remembers the chosen
 * position, and puts that position's shortcut icon in the top-left spot of the watch preview.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

public final class ShortcutTopLeftSelectListener implements AdapterView.OnItemClickListener {
    public final NeonShortcutActivity activity;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        NeonShortcutActivity host = this.activity;
        host.hasChanges = true;
        host.topLeftPos = position;
        host.getBinding().watchPreview.setTopLeft(host.getShortcutIcon(position));
    }

    public ShortcutTopLeftSelectListener(NeonShortcutActivity activity) {
        this.activity = activity;
    }
}
