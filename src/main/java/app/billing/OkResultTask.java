/*
 * Runnable that reports BillingResponse.OK to its ResultListener when run, and does nothing else.
 */
package app.billing;

public final class OkResultTask implements Runnable {
	public final ResultListener listener;

	public OkResultTask(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.onResult(BillingResponse.OK);
	}
}
