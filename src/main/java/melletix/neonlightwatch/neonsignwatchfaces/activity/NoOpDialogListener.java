/*
 * Confirm-dialog callback whose positive and negative handlers both do nothing.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import helpers.ConfirmDialogHelper;

public final class NoOpDialogListener implements ConfirmDialogHelper.Callback {

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {

    }
}
