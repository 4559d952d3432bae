// Stand-in for a library's task-completion callback.
package tasks;

public interface ReportCallback {
    Object onComplete(ReportTask task);
}
