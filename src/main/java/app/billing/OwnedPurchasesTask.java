/*
 * Gathers the owned purchases from all pages into one list. Any failed page discards the pages
 * already read and returns a result with a null list.
 */
package app.billing;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.util.BillingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The owned-purchases query. It runs on the client executor, follows the continuation token over
 * every page and returns a Purchase.PurchasesResult whose list is non-null when the code is 0.
 */
public final class OwnedPurchasesTask implements Callable {
    public final BillingClientImpl client;
    public final String skuType;

    public OwnedPurchasesTask(BillingClientImpl client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public final Object call() {
        BillingHelper.logVerbose("BillingClient", "Querying owned items, item type: " + skuType);
        List<Purchase> purchases = new ArrayList<>();
        // A null token asks for the first page.
        String continuationToken = null;
        do {
            Bundle owned = client.service.getPurchases(3, client.appContext.getPackageName(), skuType, continuationToken);
            // A null bundle from the service becomes ERROR rather than an exception.
            if (owned == null) {
                BillingHelper.logWarn("BillingClient", "queryPurchases got null owned items list");
                return new Purchase.PurchasesResult(BillingResponse.ERROR, null);
            }
            // A non-zero code from the service is passed on together with the bundle's own debug
            // message.
            int responseCode = BillingHelper.getResponseCodeFromBundle(owned, "BillingClient");
            if (responseCode != 0) {
                BillingHelper.logWarn("BillingClient", "getPurchases() failed. Response code: " + responseCode);
                BillingResult.Builder builder = BillingResult.newBuilder();
                builder.responseCode = responseCode;
                builder.debugMessage = BillingHelper.getDebugMessageFromBundle(owned, "BillingClient");
                return new Purchase.PurchasesResult(builder.build(), null);
            }
            // A page that has no purchase lists, or has bad JSON, fails the whole query with
            // ERROR.
            List<Purchase> page = PurchaseManager.purchasesFrom(owned);
            if (page == null) {
                return new Purchase.PurchasesResult(BillingResponse.ERROR, null);
            }
            purchases.addAll(page);
            // A missing or empty token ends the loop; with pages of 3 and 2 purchases, the result
            // holds 5.
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }
}
