// Stand-in for the Wearable DataClient.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DataClient {
    DataClient() {}

    /**
     * Returns an already completed task, whereas the Play services call completes later.
     */
    public Task<DataItem> putDataItem(PutDataRequest request) {
        return Tasks.forResult(WearableLink.putDataItem(request));
    }

    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        byte[] bytes = WearableLink.assetBytes(asset);
        if (bytes == null) {
            return Tasks.forException(new IllegalArgumentException("unknown asset " + asset.getDigest()));
        }
        return Tasks.forResult(new GetFdForAssetResponse(bytes));
    }

    public static class GetFdForAssetResponse {
        private final byte[] bytes;

        GetFdForAssetResponse(byte[] bytes) {
            this.bytes = bytes;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(bytes);
        }
    }
}
