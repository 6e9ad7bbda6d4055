/*
 * Runs on the main thread after a successful acknowledge call, turning the raw response code and
 * debug message from the service bundle into a BillingResult for the AcknowledgeTask's listener.
 */
package app.billing;

public final class BillingResultTask implements Runnable {
	public final AcknowledgeTask parent;
	public final int responseCode;
	public final String debugMessage;

	public BillingResultTask(AcknowledgeTask parent, int responseCode, String debugMessage) {
		this.parent = parent;
		this.responseCode = responseCode;
		this.debugMessage = debugMessage;
	}

	@Override
	public final void run() {
		BillingResult.Builder builder = BillingResult.newBuilder();
		builder.responseCode = responseCode;
		builder.debugMessage = debugMessage;
		parent.listener.onResult(builder.build());
	}
}
