// Stand-in for a crash-report library's report.
package crash;

import java.io.File;

public final class CrashReport {
    public final String sessionId;
    public final File reportFile;

    public CrashReport(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
