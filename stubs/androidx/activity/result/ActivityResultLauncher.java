package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

/** Stand-in for androidx.activity.result.ActivityResultLauncher: holds its contract and callback. */
public final class ActivityResultLauncher<I> {
    public final ActivityResultContract<I, ?> contract;
    public final ActivityResultCallback<?> callback;

    public ActivityResultLauncher(ActivityResultContract<I, ?> contract, ActivityResultCallback<?> callback) {
        this.contract = contract;
        this.callback = callback;
    }
}
