/*
 * Prebuilt BillingResult constants that the billing tasks return or post instead of building new
 * results; each one is made once through the private result helper.
 */
package app.billing;

/**
 * The results the client reports, one shared instance each. The codes are the billing service's
 * response codes: 0 OK, 3 billing unavailable, 5 developer error, 6 error, -1 service
 * disconnected, -2 feature not supported, -3 service timeout.
 */
public final class BillingResponse {
    /**
     * Success carries no debug message, while QueryHolder's own success result uses an empty
     * string.
     */
    public static final BillingResult OK = result(0, null);
    public static final BillingResult DISCONNECTED = result(-1, "Service connection is disconnected.");
    /**
     * The client is connected (or connecting), but the request could not be run on its executor.
     */
    public static final BillingResult CONNECTED = result(6, "Client is connected, but the request could not be run.");
    public static final BillingResult UNAVAILABLE = result(3, "Billing service unavailable on device.");
    public static final BillingResult TIMEOUT = result(-3, "Timeout communicating with service.");
    /**
     * ERROR shares code 6 with CONNECTED, so a caller that must tell the two apart has to compare
     * instances or messages, not codes.
     */
    public static final BillingResult ERROR = result(6, "The service response could not be read.");
    /**
     * The entries with code 5, and the ones below them with -2, differ only in their message; a
     * switch on the code treats each group alike.
     */
    public static final BillingResult ALREADY_CONNECTING = result(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult EMPTY_SKU_TYPE = result(5, "SKU type can't be empty.");
    public static final BillingResult EMPTY_PURCHASE_TOKEN = result(5, "Invalid purchase token.");
    public static final BillingResult NULL_SKU = result(5, "SKU can't be null.");
    public static final BillingResult NULL_SKU_TYPE = result(5, "SKU type can't be null.");
    public static final BillingResult ACKNOWLEDGE_NOT_SUPPORTED = result(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = result(-2, "Client does not support subscriptions.");
    public static final BillingResult SUBSCRIPTION_UPDATE_NOT_SUPPORTED = result(-2, "Client does not support subscription update.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = result(-2, "Client does not support extra params.");

    private BillingResponse() {}

    /**
     * Sets the builder's fields directly and builds; it runs only during class initialisation,
     * once per constant.
     */
    private static BillingResult result(int responseCode, String debugMessage) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.responseCode = responseCode;
        builder.debugMessage = debugMessage;
        return builder.build();
    }
}
