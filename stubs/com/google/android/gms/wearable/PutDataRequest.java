// Stand-in for the Wearable PutDataRequest.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    private final Uri uri;
    final DataMap dataMap;

    PutDataRequest(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Only returns this, while the real call marks the item for immediate sync.
     */
    public PutDataRequest setUrgent() {
        return this;
    }
}
