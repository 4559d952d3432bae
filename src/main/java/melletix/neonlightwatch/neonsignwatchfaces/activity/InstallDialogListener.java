package melletix.neonlightwatch.neonsignwatchfaces.activity;

import helpers.ConfirmDialogHelper;

/**
 * Only the negative button continues, through the activity's install helper. The positive button
 * does nothing.
 */
public final class InstallDialogListener implements ConfirmDialogHelper.Callback {
    public final BaseActivity activity;

    public InstallDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        activity.installHelper.openPlayStoreOnWearDevices();
    }
}
