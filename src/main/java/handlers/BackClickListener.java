package handlers;

import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;

public final class BackClickListener implements View.OnClickListener {
    public final NeonSelectWatchBGActivity activity;

    public BackClickListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
