// Stand-in for a crash-report library's sending transport.
package crash;

public interface ReportSink {
}
