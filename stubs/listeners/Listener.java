// Stand-in for a library's no-argument callback.
package listeners;

public interface Listener {
    void onCallback();
}
