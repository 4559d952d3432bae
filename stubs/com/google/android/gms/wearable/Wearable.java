// Stand-in for the Wearable entry point: every client talks to the in-process WearableLink.
package com.google.android.gms.wearable;

import android.content.Context;
import com.google.android.gms.common.api.Api;

public final class Wearable {
    public static final Api API = new Api("Wearable.API");
    public static final com.google.android.gms.wearable.NodeApi NodeApi = new WearableLink.Nodes();
    public static final com.google.android.gms.wearable.MessageApi MessageApi = new WearableLink.Messages();

    private Wearable() {}

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient(context);
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient(context);
    }

    /**
     * The context is ignored here, while the real factory builds the client from it.
     */
    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }
}
