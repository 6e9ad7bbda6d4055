/*
 * Runnable that answers a BillingListener's sku details callback with the shared OK result; it
 * holds only the listener and carries no query data.
 */
package app.billing;

public final class ResultNotifyTask implements Runnable {
	public final BillingListener listener;

	public ResultNotifyTask(BillingListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports OK with a null list.
	 */
	@Override
	public final void run() {
		listener.onSkuDetailsResponse(BillingResponse.OK, null);
	}
}
