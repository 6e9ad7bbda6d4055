/*
 * executeAsync posts this with a delay. When it runs on the main thread and the future is still
 * pending, it cancels the work with interruption and then runs the optional fallback.
 */
package app.billing;

import com.android.billingclient.util.BillingHelper;

import java.util.concurrent.Future;

public final class TimeoutTask implements Runnable {
	public final Runnable runnable;
	public final Future future;

	public TimeoutTask(Future future, Runnable runnable) {
		this.future = future;
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		// A finished task, including one already cancelled, leaves the fallback unrun, so one
		// TimeoutTask triggers its fallback at most once.
		if (!future.isDone() && !future.isCancelled()) {
			future.cancel(true);
			BillingHelper.logWarn("BillingClient", "Async task is taking too long, cancel it!");
			if (runnable != null) {
				runnable.run();
			}
		}
	}
}
