/*
 * Callback that receives the billing result and the product details of one details query.
 */
package app.billing;

import java.util.List;

/**
 * Gets the result of a product-details query. The list may be null.
 */
public interface BillingListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList);
}
