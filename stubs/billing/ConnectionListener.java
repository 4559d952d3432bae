// Stand-in for the billing library's client state listener.
package billing;

public interface ConnectionListener {
    void onSetupFinished(BillingResponse billingResult);

    void onDisconnected();
}
