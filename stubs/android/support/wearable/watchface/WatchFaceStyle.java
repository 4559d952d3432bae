/* Stand-in for the Wear support library's WatchFaceStyle: whether the face takes tap events. */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {
    private final boolean acceptsTapEvents;

    WatchFaceStyle(boolean acceptsTapEvents) {
        this.acceptsTapEvents = acceptsTapEvents;
    }

    public static class Builder {
        private boolean acceptsTapEvents;

        /**
         * Ignores the service, whose component the library's builder records.
         */
        public Builder(Service service) {
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            this.acceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(acceptsTapEvents);
        }
    }
}
