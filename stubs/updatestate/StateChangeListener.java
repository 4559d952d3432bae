package updatestate;

/** Stand-in for the in-app update library's install state listener. */
public interface StateChangeListener {
    void onStateChanged(Object state);
}
