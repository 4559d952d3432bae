// Stand-in for the in-app update library's update info.
package update;

import android.app.PendingIntent;

/**
 * Immediate options always get null; the library keeps an immediate intent too.
 */
public final class UpdateResult {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public final int availability;
    public final int installStatus;
    public final PendingIntent flexibleIntent;

    public UpdateResult(int availability, int installStatus, PendingIntent flexibleIntent) {
        this.availability = availability;
        this.installStatus = installStatus;
        this.flexibleIntent = flexibleIntent;
    }

    public PendingIntent intentFor(UpdateOptions options) {
        return options.type == UpdateOptions.FLEXIBLE ? flexibleIntent : null;
    }
}
