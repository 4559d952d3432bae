/*
 * Handles taps on the shortcut toggle of NeonShortcutActivity. It reads the toggle's checked state
 * after the tap and acts through the host's binding, preferences and flags.
 */
package helpers;

import android.content.Intent;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

/**
 * The shortcut toggle. Subscribers switch the shortcuts on or off; others get the subscribe
 * screen, and onResume settles the toggle on return.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final NeonShortcutActivity activity;
    public final int type;

    public SwitchClickListener(NeonShortcutActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        NeonShortcutActivity host = this.activity;
        boolean checked = host.getBinding().shortcutToggle.isChecked();
        if (host.getPrefs().isSubscribed()) {
            // Checked hides the disabled overlay and shows the shortcuts on the preview; unchecked
            // does the reverse.
            host.getBinding().disabledOverlay.setVisibility(checked ? View.GONE : View.VISIBLE);
            host.getBinding().watchPreview.setShortCutShown(checked);
            host.hasChanges = true;
        } else {
            // The tap is undone before leaving, so a non-subscriber never keeps the toggle on, and
            // the flag marks that a subscribe round trip is pending.
            host.getBinding().shortcutToggle.setChecked(false);
            host.pendingToggleCheck = true;
            host.startActivity(new Intent(host, NeonSubscribeActivity.class));
        }
    }
}
