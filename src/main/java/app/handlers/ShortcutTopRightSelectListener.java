/*
 * Handles a pick in the top-right shortcut list. It marks the host as changed, remembers the
 * chosen position, and puts that position's shortcut icon in the top-right spot of the watch
 * preview.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

public final class ShortcutTopRightSelectListener implements AdapterView.OnItemClickListener {
    public final NeonShortcutActivity activity;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        NeonShortcutActivity host = this.activity;
        host.hasChanges = true;
        host.topRightPos = position;
        host.getBinding().watchPreview.setTopRight(host.getShortcutIcon(position));
    }

    public ShortcutTopRightSelectListener(NeonShortcutActivity activity) {
        this.activity = activity;
    }
}
