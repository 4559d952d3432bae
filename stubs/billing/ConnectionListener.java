package billing;

/** Stand-in for the billing library's client state listener. */
public interface ConnectionListener {
    void onSetupFinished(BillingResponse billingResult);

    void onDisconnected();
}
