package app.billing;

import app.panel.SkuDetailsListener;

public final class ResultNotifyTask implements Runnable {
	public final BillingListener listener;

	public ResultNotifyTask(BillingListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports OK with a null list. The listener must be a SkuDetailsListener or the cast throws.
	 */
	@Override
	public final void run() {
		((SkuDetailsListener) listener).onSkuDetailsResponse(BillingResponse.OK, null);
	}
}
