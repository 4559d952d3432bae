// Stand-in for the billing client's abstract base under its shrunk name.
package androidx.fragment.app;

public abstract class u {
}
