// Stand-in for androidx's ActionBar: wraps the platform action bar.
package androidx.appcompat.app;

public final class ActionBar {
    public final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void hide() {
        actionBar.hide();
    }
}
