// Stand-in for Play services' GoogleApiClient: connects at once to the in-process Wear link.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private final Context context;
    private boolean connected;

    protected GoogleApiClient(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        connected = true;
    }

    public void blockingConnect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public <T extends PendingResult<?>> T enqueue(T call) {
        return call;
    }
}
