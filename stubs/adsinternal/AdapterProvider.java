// Stand-in for the ads SDK's mediation adapter provider: it has no adapters.
package adsinternal;

public final class AdapterProvider {
}
