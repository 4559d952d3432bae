/*
 * Reacts to in-app update install states for the update screen. Status 11 calls the screen's
 * downloaded handler, and status 4 unregisters the screen's listener from its update manager. Any
 * status other than 1 or 2 shows a long toast with the status number and backs out of the screen.
 */
package app.update.listeners;

import android.widget.Toast;

import com.google.android.play.core.install.InstallState;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import java.util.Objects;

import updatemanager.UpdateManager;
import updatestate.StateChangeListener;

public final class InstallStateListener implements StateChangeListener {
    public final InAppUpdate inAppUpdate;

    @Override
    public final void onStateChanged(Object value) {
        InAppUpdate update = this.inAppUpdate;
        // The value arrives untyped and is cast; anything that is not an InstallState throws
        // ClassCastException.
        InstallState state = (InstallState) value;
        // Throws when no update screen was given, before any status is read.
        Objects.requireNonNull(update);
        if (state.installStatus() == 11) {
            update.onUpdateDownloaded();
        } else if (state.installStatus() == 4) {
            UpdateManager updateManager = update.updateManager;
            // A null update manager means there is nothing to unregister, so the state is simply
            // ignored.
            if (updateManager != null) {
                updateManager.unregisterListener(update.stateListener);
            }
        } else if (state.installStatus() != 1 && state.installStatus() != 2) {
            // Pending (1) and downloading (2) wait for the download. Every other status shows a
            // long toast and then backs out of the screen.
            Toast.makeText(update.getApplicationContext(),
                    "InstallStateUpdatedListener: state: " + state.installStatus(),
                    Toast.LENGTH_LONG).show();
            update.onBackPressed();
        }
    }

    public InstallStateListener(InAppUpdate inAppUpdate) {
        this.inAppUpdate = inAppUpdate;
    }
}
