// Stand-in for androidx's ActionBar: wraps the platform action bar.
package compat;

import android.app.ActionBar;

public final class TitleBar {
    public final ActionBar actionBar;

    public TitleBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void hide() {
        actionBar.hide();
    }
}
