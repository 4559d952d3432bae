/*
 * On a failed update task, closes the update screen with a cancelled result and an empty intent,
 * so the screen that started it sees RESULT_CANCELED. The exception passed in is not read.
 */
package app.update.listeners;

import android.app.Activity;
import android.content.Intent;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import updatetasks.FailureListener;

public final class UpdateFailureExitListener implements FailureListener {
    public final InAppUpdate inAppUpdate;

    @Override
    public final void onFailure(Exception exception) {
        InAppUpdate update = this.inAppUpdate;
        Intent intent = new Intent();
        update.setResult(Activity.RESULT_CANCELED, intent);
        update.finish();
    }

    public UpdateFailureExitListener(InAppUpdate inAppUpdate) {
        this.inAppUpdate = inAppUpdate;
    }
}
