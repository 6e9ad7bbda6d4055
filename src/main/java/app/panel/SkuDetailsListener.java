/*
 * Receives the product details query result and, on success, stores each product's details in the
 * fragment's skuDetailsMap keyed by product id, logging the price read from its JSON.
 */
package app.panel;

import android.util.Log;

import app.billing.BillingResult;
import app.billing.SkuDetails;
import app.billing.BillingListener;

import java.util.List;

public class SkuDetailsListener implements BillingListener {
    public final PurchaseFragment fragment;

    public SkuDetailsListener(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Log.d(fragment.logTag, "onSkuDetailsResponse " + billingResult.responseCode + " " + billingResult.debugMessage);

        // Only code 0 with a non-null list stores anything. A failed response leaves
        // skuDetailsMap as it was.
        if (billingResult.responseCode == 0 && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                String sku = skuDetails.getProductId();
                // optString does not throw on a missing price field; the value is only logged.
                String price = skuDetails.jsonObject.optString("price");

                Log.d(fragment.logTag, sku + " price: " + price);

                // A repeated product id replaces the earlier entry.
                fragment.skuDetailsMap.put(sku, skuDetails);
            }
        }
    }
}
