/*
 * Single-result callback that the acknowledge and OK tasks use to report a BillingResult.
 */
package app.billing;

public interface ResultListener {
	void onResult(BillingResult result);
}
