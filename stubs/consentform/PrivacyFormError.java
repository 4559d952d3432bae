// Stand-in for the consent SDK's form error.
package consentform;

public final class PrivacyFormError {
    public final int code;
    public final String reason;

    public PrivacyFormError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
