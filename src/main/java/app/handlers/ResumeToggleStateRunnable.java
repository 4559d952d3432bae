/*
 * Restores the watch screen from saved preferences. It shows the preview for the selected watch,
 * then sets the shortcut and complication toggles and the matching preview visibility from their
 * stored flags.
 */
package app.handlers;

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;

public final class ResumeToggleStateRunnable implements Runnable {
    public final BaseActivity activity;

    @Override
    public final void run() {
        BaseActivity host = this.activity;
        host.showPreview(host.selectedWatch);
        // Both flags default to false. With nothing saved, both toggles start off and their
        // preview parts stay hidden.
        boolean checked = host.getPrefs().getBoolean("toggle_button_status", false);
        host.getBinding().shortcutToggle.setChecked(checked);
        host.getBinding().watchPreview.setShortCutVisible(checked);
        checked = host.getPrefs().getBoolean("toggle_button_complication_status", false);
        host.getBinding().complicationToggle.setChecked(checked);
        host.getBinding().watchPreview.setComplicationVisible(checked);
    }

    public ResumeToggleStateRunnable(BaseActivity activity) {
        this.activity = activity;
    }
}
