// Stand-in for the consent SDK's request parameters, as built by the app.
package consent;

public final class RequestParameters extends consentform.RequestParameters {

    public RequestParameters(Builder builder) {
        super(builder.debugSettings);
    }

    public static final class Builder {
        public DebugSettings debugSettings;
    }
}
