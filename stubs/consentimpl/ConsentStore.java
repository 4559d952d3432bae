// Stand-in for the consent SDK's consent information, under the name the splash uses.
package consentimpl;

import consentinfo.ConsentInfo;

public final class ConsentStore extends ConsentInfo {
    public final ConsentUpdater updater;

    public ConsentStore(ConsentUpdater updater) {
        super(updater);
        this.updater = updater;
    }
}
