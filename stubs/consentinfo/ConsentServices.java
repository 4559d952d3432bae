// Stand-in for the consent SDK's entry point: one consent store and form loader per process.
package consentinfo;

import android.content.Context;

import consentimpl.ConsentStore;
import consentimpl.ConsentUpdater;

public final class ConsentServices {
    private static ConsentServices instance;
    public final ConsentStore store = new ConsentStore(new ConsentUpdater());
    public final FormManager formManager = new FormManager();

    private ConsentServices() {}

    public static synchronized ConsentServices get(Context context) {
        if (instance == null) {
            instance = new ConsentServices();
        }
        return instance;
    }

    public ConsentInfo consentInfo() {
        return store;
    }

    public FormManager formManager() {
        return formManager;
    }
}
