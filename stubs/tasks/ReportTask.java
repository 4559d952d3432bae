package tasks;

/** Stand-in for a library's finished task. */
public interface ReportTask {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
