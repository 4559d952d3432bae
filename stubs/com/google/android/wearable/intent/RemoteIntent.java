/*
 * Stand-in for Wear's RemoteIntent: hands the intent to the paired peer of the in-process data-layer
 * link (started as an activity in this process) and reports 0 (sent) or 1 (failed) to the receiver.
 */
package com.google.android.wearable.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import com.google.android.gms.wearable.Wearable;

public final class RemoteIntent {
    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        Wearable.getNodeClient(context).getConnectedNodes().addOnCompleteListener(task -> {
            boolean sent = false;
            if (task.isSuccessful() && !task.getResult().isEmpty()) {
                try {
                    context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    sent = true;
                } catch (ActivityNotFoundException e) {
                    sent = false;
                }
            }
            if (resultReceiver != null) {
                resultReceiver.send(sent ? 0 : 1, null);
            }
        });
    }
}
