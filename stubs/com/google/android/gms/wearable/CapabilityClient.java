// Stand-in for the Wearable CapabilityClient: the peer has the capabilities the app declares.
package com.google.android.gms.wearable;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;
    private final Context context;

    CapabilityClient(Context context) {
        this.context = context;
    }

    /**
     * The filter is ignored, so FILTER_ALL and FILTER_REACHABLE give the same answer, unlike Play
     * services, where FILTER_REACHABLE may leave out unreachable nodes.
     */
    public Task<CapabilityInfo> getCapability(String name, int filter) {
        return Tasks.forResult(info(name, WearableLink.peerCapabilities(context).contains(name)));
    }

    public Task<Map<String, CapabilityInfo>> getAllCapabilities(int filter) {
        Map<String, CapabilityInfo> all = new LinkedHashMap<>();
        for (String name : WearableLink.peerCapabilities(context)) {
            all.put(name, info(name, true));
        }
        return Tasks.forResult(all);
    }

    private static CapabilityInfo info(String name, boolean onPeer) {
        Set<Node> nodes = onPeer ? Collections.singleton(WearableLink.PEER) : Collections.emptySet();
        return new CapabilityInfo() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public Set<Node> getNodes() {
                return nodes;
            }
        };
    }
}
