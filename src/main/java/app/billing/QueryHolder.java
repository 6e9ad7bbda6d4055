/*
 * Builds one SkuDetailsResult from however many service calls the sku list needs. A failure in any
 * chunk replaces the whole result, so the listener gets either every detail or none.
 */
package app.billing;

import android.os.Bundle;

import com.android.billingclient.util.BillingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * The product-details query. It runs on the client executor, asks the service for the skus in
 * groups of 20 and posts the result to the main looper through PurchasesResultTask. call always
 * returns null.
 */
public final class QueryHolder implements Callable {
    public final BillingClientImpl client;
    public final String skuType;
    public final List<String> skus;
    /**
     * Added to every request bundle; may be null.
     */
    public final Bundle extras;
    public final BillingListener listener;

    public QueryHolder(BillingClientImpl client, String skuType, List<String> skus, Bundle extras, BillingListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        // query runs first, on this thread; only the finished result is posted to the main looper.
        BillingClientImpl.postSafely(client, new PurchasesResultTask(this, query()));
        return null;
    }

    private SkuDetails.SkuDetailsResult query() {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        // Chunks hold at most 20 skus: 45 skus make calls for indexes 0 to 19, 20 to 39 and 40 to
        // 44. An empty list makes no call and succeeds with an empty list.
        for (int start = 0; start < skus.size(); start += 20) {
            // subList is a view of skus; it is copied into an ArrayList because the bundle stores
            // only that type.
            ArrayList<String> chunk = new ArrayList<>(skus.subList(start, Math.min(start + 20, skus.size())));
            Bundle request = new Bundle();
            // The extras go in first, so ITEM_ID_LIST and the library version written after them
            // win over any keys of the same name in extras.
            if (extras != null) {
                request.putAll(extras);
            }
            request.putStringArrayList("ITEM_ID_LIST", chunk);
            request.putString("playBillingLibraryVersion", client.sdkVersion);
            Bundle response;
            try {
                response = client.service.getSkuDetails(3, client.appContext.getPackageName(), skuType, request);
            } catch (Exception ex) {
                String message = "Error trying to query the sku details: " + ex;
                BillingHelper.logWarn("BillingClient", message);
                // A thrown remote call is reported with the disconnected code, -1, and a message
                // that names the exception.
                return new SkuDetails.SkuDetailsResult(BillingResponse.DISCONNECTED.responseCode, message, null);
            }
            if (response == null) {
                BillingHelper.logWarn("BillingClient", "querySkuDetailsAsync got null sku details list");
                return new SkuDetails.SkuDetailsResult(BillingResponse.ERROR.responseCode, "Null sku details list", null);
            }
            int responseCode = BillingHelper.getResponseCodeFromBundle(response, "BillingClient");
            String debugMessage = BillingHelper.getDebugMessageFromBundle(response, "BillingClient");
            // A failing chunk returns at once, and the details already read from earlier chunks
            // are dropped.
            if (responseCode != 0) {
                BillingHelper.logWarn("BillingClient", "getSkuDetails() failed. Response code: " + responseCode);
                return new SkuDetails.SkuDetailsResult(responseCode, debugMessage, null);
            }
            List<String> details = response.getStringArrayList("DETAILS_LIST");
            if (details == null) {
                BillingHelper.logWarn("BillingClient", "querySkuDetailsAsync got null response list");
                return new SkuDetails.SkuDetailsResult(BillingResponse.ERROR.responseCode, "Null sku details list", null);
            }
            for (String json : details) {
                try {
                    SkuDetails skuDetails = new SkuDetails(json);
                    BillingHelper.logVerbose("BillingClient", "Got sku details: " + skuDetails);
                    skuDetailsList.add(skuDetails);
                } catch (JSONException ex) {
                    // One detail that fails to parse fails the whole query.
                    BillingHelper.logWarn("BillingClient", "Got a JSON exception trying to decode SkuDetails.");
                    return new SkuDetails.SkuDetailsResult(BillingResponse.ERROR.responseCode,
                            "Error trying to decode SkuDetails.", null);
                }
            }
        }
        // Success carries an empty debug message.
        return new SkuDetails.SkuDetailsResult(0, "", skuDetailsList);
    }
}
