// Stand-in for the consent SDK's form loader: no form is ever loaded.
package consentinfo;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import consentform.PrivacyForm;

public final class FormManager {
    public final AtomicReference<PrivacyForm> loadedForm = new AtomicReference<>();
    public final Executor executor = MainThread.handler::post;
}
