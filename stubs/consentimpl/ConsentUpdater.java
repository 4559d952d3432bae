package consentimpl;

import consentinfo.RequestRunner;

/** Stand-in for the consent SDK's info requester, under the name the splash uses. */
public final class ConsentUpdater extends RequestRunner {
}
