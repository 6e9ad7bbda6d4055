/*
 * Callable that asks the billing service for a buy intent that replaces params.oldSku with newSku.
 * It uses API version 5, this app's package name, type subs and a null last argument.
 */
package app.billing;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class SubscriptionQueryTask implements Callable {
	public final BillingClientImpl client;
	public final SkuParams params;
	public final String newSku;

	public SubscriptionQueryTask(BillingClientImpl client, SkuParams params, String newSku) {
		this.client = client;
		this.params = params;
		this.newSku = newSku;
	}

	@Override
	public final Object call() {
		// Arrays.asList wraps the single old SKU in a fixed-size list; a null oldSku becomes a
		// one-element list holding null.
		return client.service.getBuyIntentToReplaceSkus(
				5,
				client.appContext.getPackageName(),
				Arrays.asList(params.oldSku),
				newSku,
				"subs",
				null
		);
	}
}
