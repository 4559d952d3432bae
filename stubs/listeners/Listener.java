package listeners;

/** Stand-in for a library's no-argument callback. */
public interface Listener {
    void onCallback();
}
