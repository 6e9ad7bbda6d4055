/*
 * Reacts to the end of billing client setup. On success it asks for details of one in-app product
 * and sends every outcome of that query to a SkuDetailsListener for the same fragment, then asks
 * the fragment to query purchases.
 */
package app.panel;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.util.BillingHelper;

import app.billing.ResultNotifyTask;
import app.billing.BillingClientImpl;
import app.billing.SetupListener;
import app.billing.BillingResult;
import app.billing.BillingResponse;
import app.billing.QueryHolder;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements SetupListener {
    public final PurchaseFragment fragment;

    public BillingSetupListener(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(fragment.logTag, "onBillingSetupFinished " + billingResult.responseCode + " " + billingResult.debugMessage);
        // Any nonzero code skips both the product query and queryPurchases.
        if (billingResult.responseCode == 0) {
            // query all skus
            List<String> skuList = new ArrayList<>();
            skuList.add("sb_remove_ads");
            // The query holder receives a copy of the one-item list.
            ArrayList<String> skus = new ArrayList<>(skuList);
            SkuDetailsListener listener = new SkuDetailsListener(fragment);
            // The fragment's client must be this concrete implementation; any other type throws
            // ClassCastException here.
            BillingClientImpl clientImpl = (BillingClientImpl) fragment.billingClient;
            BillingResult result;
            // If the client is not ready, the listener gets the DISCONNECTED result and a null list
            // right away, and no query is scheduled.
            if (!clientImpl.isReady()) {
                result = BillingResponse.DISCONNECTED;
                listener.onSkuDetailsResponse(result, null);
            } else if (TextUtils.isEmpty("inapp")) {
                BillingHelper.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = BillingResponse.EMPTY_SKU_TYPE;
                listener.onSkuDetailsResponse(result, null);
            } else if (clientImpl.executeAsync(new QueryHolder(clientImpl, "inapp", skus, null, listener), 30000L, new ResultNotifyTask(listener)) == null) {
                // the query could not be scheduled
                result = clientImpl.getState();
                listener.onSkuDetailsResponse(result, null);
            }

            // Runs on every successful setup, whichever branch above was taken; the product query
            // reports through the listener, not here.
            fragment.queryPurchases();
        }
    }
}
