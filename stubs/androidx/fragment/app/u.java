package androidx.fragment.app;

/** Stand-in for the billing client's abstract base under its shrunk name. */
public abstract class u {
}
