/*
 * Implemented by callers that start a connection and wait for its outcome.
 */
package app.billing;

/**
 * Told once how connecting to the billing service ended.
 */
public interface SetupListener {
    void onBillingSetupFinished(BillingResult result);
}
