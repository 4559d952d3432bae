// Stand-in for the in-app update library's install state listener.
package updatestate;

public interface StateChangeListener {
    void onStateChanged(Object state);
}
