/*
 * Click handler that finishes the tutorial activity it was given, closing that screen.
 */
package app.handlers;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonTutorialActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final NeonTutorialActivity activity;

    public CloseClickListener(NeonTutorialActivity neonTutorialActivity) {
        this.activity = neonTutorialActivity;
    }

    @Override
    public final void onClick(View view) {
        NeonTutorialActivity neonTutorialActivity = this.activity;
        // finish closes the activity, and Android returns the user to the screen below it on the
        // back stack.
        neonTutorialActivity.finish();
    }
}
