// Stand-in for the Play tasks failure listener.
package updatetasks;

public interface FailureListener {
    void onFailure(Exception exception);
}
