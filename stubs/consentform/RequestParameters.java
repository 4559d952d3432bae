package consentform;

import consent.DebugSettings;

/** Stand-in for the consent SDK's request parameters. */
public class RequestParameters {
    public final DebugSettings debugSettings;

    protected RequestParameters(DebugSettings debugSettings) {
        this.debugSettings = debugSettings;
    }
}
