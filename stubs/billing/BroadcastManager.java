// Stand-in for the billing library's purchase broadcast receiver holder.
package billing;

public final class BroadcastManager {
    public boolean open = true;

    public void close() {
        open = false;
    }
}
