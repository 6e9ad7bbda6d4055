package app.billing;

/**
 * Converts a SkuDetailsResult into a BillingResult plus list for holder.listener. The list passes
 * through as is and may be null.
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
		BillingResult.Builder builder = BillingResult.newBuilder();
		builder.responseCode = detailsResult.responseCode;
		builder.debugMessage = detailsResult.debugMessage;
		holder.listener.onSkuDetailsResponse(builder.build(), detailsResult.skuDetailsList);
	}
}
