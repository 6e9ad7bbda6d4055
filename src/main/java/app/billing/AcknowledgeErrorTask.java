/*
 * Runs on the main-looper handler after the acknowledge call throws: logs the exception and
 * reports DISCONNECTED to the originating AcknowledgeTask's listener, so that listener still hears
 * back when the service call fails.
 */
package app.billing;

import com.android.billingclient.util.BillingHelper;

public final class AcknowledgeErrorTask implements Runnable {
	public final AcknowledgeTask parent;
	public final Exception exception;

	public AcknowledgeErrorTask(AcknowledgeTask parent, Exception ex) {
		this.parent = parent;
		this.exception = ex;
	}

	@Override
	public final void run() {
		BillingHelper.logWarn("BillingClient", "Error acknowledge purchase; ex: " + exception);
		parent.listener.onResult(BillingResponse.DISCONNECTED);
	}
}
