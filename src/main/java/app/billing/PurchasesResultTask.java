package app.billing;

import app.panel.SkuDetailsListener;

import java.util.List;

/**
 * Converts a SkuDetailsResult into a BillingResult plus list for holder.listener. The list passes
 * through as is and may be null. The listener must be a SkuDetailsListener.
 */
public final class PurchasesResultTask implements Runnable {
	public final QueryHolder holder;
	public final SkuDetails.SkuDetailsResult detailsResult;

	public PurchasesResultTask(QueryHolder holder, SkuDetails.SkuDetailsResult detailsResult) {
		this.holder = holder;
		this.detailsResult = detailsResult;
	}

	@Override
	public final void run() {
		BillingListener listener = holder.listener;
		BillingResult.Builder builder = BillingResult.newBuilder();
		builder.responseCode = detailsResult.responseCode;
		builder.debugMessage = detailsResult.debugMessage;
		BillingResult result = builder.build();
		List<SkuDetails> skuDetailsList = detailsResult.skuDetailsList;

		((SkuDetailsListener) listener).onSkuDetailsResponse(result, skuDetailsList);
	}
}
