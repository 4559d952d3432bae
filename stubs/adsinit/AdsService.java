// Stand-in for the ads SDK's settings service: holds what it is given.
package adsinit;

import android.content.Context;
import android.os.RemoteException;

import adsinternal.AdapterProvider;

public final class AdsService {
    public final Context context;
    public InitListenerBridge initListener;
    public AdapterProvider adapterProvider;

    public AdsService(Context context) {
        this.context = context;
    }

    public void registerInitListener(InitListenerBridge listener) throws RemoteException {
        this.initListener = listener;
    }

    public void setAdapterProvider(AdapterProvider provider) throws RemoteException {
        this.adapterProvider = provider;
    }
}
