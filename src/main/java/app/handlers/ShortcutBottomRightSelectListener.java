/*
 * Handles a pick in the bottom-right shortcut list. It marks the host as changed, remembers the
 * chosen position, and puts that position's shortcut icon in the bottom-right spot of the watch
 * preview.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

public final class ShortcutBottomRightSelectListener implements AdapterView.OnItemClickListener {
    public final NeonShortcutActivity activity;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        NeonShortcutActivity host = this.activity;
        host.hasChanges = true;
        host.bottomRightPos = position;
        host.getBinding().watchPreview.setBottomRight(host.getShortcutIcon(position));
    }

    public ShortcutBottomRightSelectListener(NeonShortcutActivity activity) {
        this.activity = activity;
    }
}
