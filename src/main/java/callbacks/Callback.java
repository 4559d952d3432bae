/*
 * A no-argument, no-result action that callers can hold and run later.
 */
package callbacks;

public interface Callback {
    void invoke();
}
