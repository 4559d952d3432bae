package tasks;

/** Stand-in for a library's task-completion callback. */
public interface ReportCallback {
    Object onComplete(ReportTask task);
}
