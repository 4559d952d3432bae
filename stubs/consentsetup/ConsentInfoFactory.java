// Stand-in for the consent SDK's getConsentInformation.
package consentsetup;

import android.content.Context;

import consentinfo.ConsentInfo;
import consentinfo.ConsentServices;

public final class ConsentInfoFactory {
    private ConsentInfoFactory() {}

    public static ConsentInfo create(Context context) {
        return ConsentServices.get(context).consentInfo();
    }
}
