package updatetasks;

/** Stand-in for the Play tasks failure listener. */
public interface FailureListener {
    void onFailure(Exception exception);
}
