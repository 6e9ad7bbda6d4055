/*
 * Acknowledges a purchase through the billing service on the calling thread and hands the outcome
 * back through the client's main-looper handler. A thrown service call becomes an
 * AcknowledgeErrorTask. Otherwise the bundle's response code and debug message become a
 * BillingResultTask. Either way the listener is reached only through those posted tasks.
 */
package app.billing;

import android.os.Bundle;

import com.android.billingclient.util.BillingHelper;

import java.util.concurrent.Callable;

public final class AcknowledgeTask implements Callable {
	public final ResultListener listener;
	public final BillingClientImpl client;
	public final PurchaseArgs args;

	public AcknowledgeTask(BillingClientImpl client, PurchaseArgs args, ResultListener listener) {
		this.client = client;
		this.args = args;
		this.listener = listener;
	}

	@Override
	public final Object call() {
		Bundle bundle;
		try {
			bundle = client.service.acknowledgePurchase(
					9,
					client.appContext.getPackageName(),
					args.packageName,
					BillingHelper.constructExtraParamsForAcknowledgePurchase(this.args, client.sdkVersion)
			);
		} catch (Exception e) {
			BillingClientImpl.postSafely(client, new AcknowledgeErrorTask(this, e));
			// Null is returned on both paths, so whoever runs this task gets nothing from its
			// value and must rely on listener.
			return null;
		}

		int responseCode = BillingHelper.getResponseCodeFromBundle(bundle, "BillingClient");
		String debugMsg = BillingHelper.getDebugMessageFromBundle(bundle, "BillingClient");
		BillingClientImpl.postSafely(client, new BillingResultTask(this, responseCode, debugMsg));
		return null;
	}
}
