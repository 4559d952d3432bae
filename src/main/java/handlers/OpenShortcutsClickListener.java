/*
 * Launches the shortcut editor for the picker's current face. It passes the selected path and the
 * stored position for the active watch type, both read from the host when the button is tapped.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

/** Opens the shortcut screen for the selected face. */
public final class OpenShortcutsClickListener implements View.OnClickListener {
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final void onClick(View view) {
        NeonSelectWatchBGActivity host = this.activity;
        Intent intent = new Intent(host, NeonShortcutActivity.class);
        intent.putExtra("selected_url_list", host.selectedWatch);
        // The "watch_type_digital" flag, true when unset, picks the position; for example, in
        // digital mode with selectedDigitalPos 5, the extra is 5.
        intent.putExtra("selected_pos", host.getPrefs().getBoolean("watch_type_digital", true) ? host.selectedDigitalPos : host.selectedAnalogPos);
        host.startActivity(intent);
    }

    public OpenShortcutsClickListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
