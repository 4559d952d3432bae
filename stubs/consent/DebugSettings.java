// Stand-in for the consent SDK's debug settings.
package consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DebugSettings {
    public final List<String> testDeviceIds;

    DebugSettings(Builder builder) {
        this.testDeviceIds = new ArrayList<>(builder.testDeviceIds);
    }

    public static final class Builder {
        public final Context context;
        public final List<String> testDeviceIds = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public DebugSettings build() {
            return new DebugSettings(this);
        }
    }
}
