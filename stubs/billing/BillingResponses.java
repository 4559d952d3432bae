// Stand-in for the billing library's fixed results.
package billing;

public final class BillingResponses {
    public static final BillingResponse OK = new BillingResponse(0, "");
    public static final BillingResponse USER_CANCELED = new BillingResponse(1, "Purchase not completed.");
    public static final BillingResponse DISCONNECTED = new BillingResponse(-1, "Service not connected.");
    public static final BillingResponse NOT_SUPPORTED = new BillingResponse(-2, "Feature not supported.");
    public static final BillingResponse TIMEOUT = new BillingResponse(-3, "Timeout communicating with service.");
    public static final BillingResponse INVALID_TYPE = new BillingResponse(5, "Invalid product type.");

    private BillingResponses() {}
}
