// Stand-in for Play services' GoogleApiClient: the in-process Wear link needs no connection, so connecting does nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public static class Builder {
        public Builder(Context context) {}

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    public void connect() {}

    public void blockingConnect() {}

    public void disconnect() {}

    public <T extends PendingResult<?>> T enqueue(T call) {
        return call;
    }
}
