package adsinternal;

/** Stand-in for the ads SDK's mediation adapter provider: it has no adapters. */
public final class AdapterProvider {
}
