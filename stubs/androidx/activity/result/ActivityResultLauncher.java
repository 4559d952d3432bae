package androidx.activity.result;

/** Stand-in for AndroidX Activity Result API: starts the registered contract. */
public interface ActivityResultLauncher<I> {
    void launch(I input);
}
