/*
 * Runs the store's in-app update flow for the update type passed in the "key" extra. onCreate
 * builds the manager, registers an install-state listener and asks for update info, with success
 * and failure going to separate callbacks. onDestroy unregisters that same listener, so
 * stateListener must stay the instance that was registered. onUpdateDownloaded installs a
 * downloaded update, and onActivityResult reports a declined flow back to the caller.
 */
package inappupdate.updateimmediate.updateflexible;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.dependency.CallbackHandler;
import app.update.listeners.InstallStateListener;
import app.update.listeners.UpdateFailureExitListener;
import app.update.listeners.UpdateType;
import androidx.appcompat.app.AppCompatActivity;
import updatemanager.UpdateManager;
import updatestate.StateChangeListener;

/**
 * Asks the store for a newer version and runs its update flow. It finishes with a result for the
 * splash; "from" = 123456 tells the splash to close after an immediate update was turned down.
 */
public final class InAppUpdate extends AppCompatActivity {
    public UpdateManager updateManager;
    public StateChangeListener stateListener;
    public UpdateType updateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, because onActivityResult uses it to decide which extra a declined flow
        // returns.
        updateType = (UpdateType) getIntent().getSerializableExtra("key");
        updateManager = UpdateManager.create(this);
        stateListener = new InstallStateListener(this);
        updateManager.registerListener(stateListener);
        updateManager.getUpdateInfo()
                .addOnSuccessListener(new CallbackHandler(this))
                .addOnFailureListener(new UpdateFailureExitListener(this));
    }

    public void onUpdateDownloaded() {
        Toast.makeText(getApplicationContext(), "An update has just been downloaded.", Toast.LENGTH_LONG).show();
        updateManager.completeUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK result for request code 654321 is handled; an OK result leaves the
        // activity open.
        if (requestCode == 654321 && resultCode != RESULT_OK) {
            Intent result = new Intent();
            if (updateType == UpdateType.IMMEDIATE) {
                result.putExtra("from", 123456);
            }
            setResult(RESULT_CANCELED, result);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        updateManager.unregisterListener(stateListener);
        super.onDestroy();
    }
}
