package crash;

/** Stand-in for a crash-report library's sending transport. */
public interface ReportSink {
}
