package androidx.activity.result.contract;

/** Stand-in for androidx.activity.result.contract.ActivityResultContract (input I, output O). */
public abstract class ActivityResultContract<I, O> {
}
