/*
 * When the update task fails, finishes the update screen after setting RESULT_CANCELED with an
 * empty intent as its result. The exception itself is ignored.
 */
package app.update.listeners;

import android.app.Activity;
import android.content.Intent;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import updatetasks.FailureListener;

public final class UpdateFallbackExitListener implements FailureListener {
    public final InAppUpdate inAppUpdate;

    @Override
    public final void onFailure(Exception exception) {
        InAppUpdate update = this.inAppUpdate;
        Intent intent = new Intent();
        update.setResult(Activity.RESULT_CANCELED, intent);
        update.finish();
    }

    public UpdateFallbackExitListener(InAppUpdate inAppUpdate) {
        this.inAppUpdate = inAppUpdate;
    }
}
