package androidx.activity.result;

/** Stand-in for AndroidX Activity Result API: receives the parsed result. */
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
