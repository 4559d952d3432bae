// Stand-in for the Wearable PutDataMapRequest.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public Uri getUri() {
        return WearableLink.uri(path);
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(getUri(), dataMap);
    }
}
