/*
 * Callable that asks the billing service for a buy-intent bundle through getBuyIntentExtraParams.
 * It passes the given API version, this app's package name, sku and sku type, a null fifth
 * argument and extras. The returned Bundle is the value of call.
 */
package app.billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleQueryTask implements Callable {
	public final BillingClientImpl client;
	public final int apiVersion;
	public final String sku;
	public final String skuType;
	public final Bundle extras;

	public BundleQueryTask(BillingClientImpl client, int apiVersion, String sku, String skuType, Bundle extras) {
		this.client = client;
		this.apiVersion = apiVersion;
		this.sku = sku;
		this.skuType = skuType;
		this.extras = extras;
	}

	@Override
	public final Object call() {
		return client.service.getBuyIntentExtraParams(apiVersion, client.appContext.getPackageName(), sku, skuType, null, extras);
	}
}
