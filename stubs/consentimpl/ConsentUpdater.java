// Stand-in for the consent SDK's info requester, under the name the splash uses.
package consentimpl;

import consentinfo.RequestRunner;

public final class ConsentUpdater extends RequestRunner {
}
