package app.panel;

import android.util.Log;

import app.billing.g;
import app.billing.j;
import app.billing.k;

import java.util.List;

public class SkuDetailsListener implements k {
    public final PurchaseFragment activity;

    public SkuDetailsListener(PurchaseFragment activity) {
        this.activity = activity;
    }

    @Override
    public void a(g billingResult, List<j> skuDetailsList) {
        Log.d(activity.logTag, "onSkuDetailsResponse " + billingResult.a + " " + billingResult.b);

        // Only code 0 with a non-null list stores anything. A failed response leaves
        // pendingPurchases as it was.
        if (billingResult.a == 0 && skuDetailsList != null) {
            for (j skuDetails : skuDetailsList) {
                String sku = skuDetails.a();
                String price = skuDetails.b.optString("price");

                Log.d(activity.logTag, sku + " price: " + price);

                // Entries are keyed by the SKU string, so a later response for the same SKU
                // overwrites the earlier details.
                activity.pendingPurchases.put(sku, skuDetails);
            }
        }
    }
}
