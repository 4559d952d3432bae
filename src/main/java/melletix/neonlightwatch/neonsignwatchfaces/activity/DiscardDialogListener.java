package melletix.neonlightwatch.neonsignwatchfaces.activity;

import helpers.ConfirmDialogHelper;

/**
 * Only the negative button continues, through the activity's dialog handler. The positive button
 * does nothing.
 */
public final class DiscardDialogListener implements ConfirmDialogHelper.Callback {
    public final BaseActivity activity;

    public DiscardDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        activity.getDialogHandler().proceed();
    }
}
