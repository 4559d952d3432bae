// Stand-in for a library's network client type, with its guarded-call callback.
package network;

public interface NetworkClient {
    interface NetworkCallback {
        Object onRun();
    }
}
