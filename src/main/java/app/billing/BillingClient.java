package app.billing;

/**
 * The client as its holders see it; BillingClientImpl does the work.
 */
public abstract class BillingClient {
    /**
     * Whether the client is connected to the billing service and can take requests.
     */
    public abstract boolean isReady();
}
