// Stand-in for the consent SDK's request parameters.
package consentform;

import consent.DebugSettings;

public class RequestParameters {
    public final DebugSettings debugSettings;

    protected RequestParameters(DebugSettings debugSettings) {
        this.debugSettings = debugSettings;
    }
}
