package app.billing;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class SubscriptionQueryTask implements Callable {
	public final BillingClientImpl client;
	public final SkuParams params;
	public final String extra;

	public SubscriptionQueryTask(BillingClientImpl client, SkuParams params, String extra) {
		this.client = client;
		this.params = params;
		this.extra = extra;
	}

	@Override
	public final Object call() {
		BillingClientImpl client = this.client;
		// Queries one sku as "subs" with API 5. service must be set, or this throws on the
		// executor and the error surfaces through the Future.
		return client.service.a(
				5,
				client.appContext.getPackageName(),
				Arrays.asList(params.sku),
				extra,
				"subs",
				null
		);
	}
}
