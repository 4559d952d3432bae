// Stand-in for a library's finished task.
package tasks;

public interface ReportTask {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
