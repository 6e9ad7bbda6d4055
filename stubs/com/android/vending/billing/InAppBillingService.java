// Stand-in for the Play Store's billing service (not served; there is no Play Store here). It
// answers unpaid: billing is supported, but it knows no products and no purchases until a test
// gives it some with addProduct and addPurchase. Nothing in the app binds it; a test registers it
// for the bind intent and hands its binder to the client.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Service {
    private final List<String> products = new ArrayList<>();
    private final ArrayList<String> purchaseData = new ArrayList<>();
    private final ArrayList<String> purchaseSignatures = new ArrayList<>();

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            boolean knownType = "inapp".equals(type) || "subs".equals(type);
            return knownType && apiVersion >= 3 && apiVersion <= 9 ? 0 : 3;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            List<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
            ArrayList<String> details = new ArrayList<>();
            synchronized (products) {
                for (String json : products) {
                    JSONObject product = parse(json);
                    if (skus != null && skus.contains(product.optString("productId"))
                            && type.equals(product.optString("type"))) {
                        details.add(json);
                    }
                }
            }
            Bundle response = response(0);
            response.putStringArrayList("DETAILS_LIST", details);
            return response;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // developerPayload is ignored here, so it never appears in any purchase data, while
            // the Play Store stores it in the purchase it makes.
            return buyIntent(sku, type);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            // The purchases given are in-app items; there are no subscriptions.
            if ("inapp".equals(type)) {
                synchronized (products) {
                    for (String json : purchaseData) {
                        skus.add(parse(json).optString("productId"));
                    }
                    // Every purchase comes back in one answer and continuationToken is ignored, so
                    // INAPP_CONTINUATION_TOKEN is never set; the Play Store splits long purchase
                    // lists into pages with that token.
                    data.addAll(purchaseData);
                    signatures.addAll(purchaseSignatures);
                }
            }
            Bundle response = response(0);
            response.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            response.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return response;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            // oldSkus and developerPayload are ignored: only newSku is offered, while the Play
            // Store also replaces the old subscriptions.
            return buyIntent(newSku, type);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            return buyIntent(sku, type);
        }

        @Override
        public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
            synchronized (products) {
                for (String json : purchaseData) {
                    JSONObject purchase = parse(json);
                    if (purchaseToken.equals(purchase.optString("token", purchase.optString("purchaseToken")))) {
                        return response(0);
                    }
                }
            }
            // 8: item not owned.
            return response(8);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Makes a product known: its sku details JSON (productId, type, price, ...).
     */
    public void addProduct(String skuDetailsJson) {
        synchronized (products) {
            products.add(skuDetailsJson);
        }
    }

    /**
     * Makes an in-app purchase owned: its purchase data JSON and signature.
     */
    public void addPurchase(String purchaseJson, String signature) {
        synchronized (products) {
            purchaseData.add(purchaseJson);
            purchaseSignatures.add(signature);
        }
    }

    /**
     * A buy intent for a known product, else 4 (item unavailable).
     */
    private Bundle buyIntent(String sku, String type) {
        synchronized (products) {
            for (String json : products) {
                JSONObject product = parse(json);
                if (product.optString("productId").equals(sku) && product.optString("type").equals(type)) {
                    Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE")
                            .setPackage("com.android.vending")
                            .putExtra("sku", sku)
                            .putExtra("type", type);
                    Bundle response = response(0);
                    response.putParcelable("BUY_INTENT", PendingIntent.getActivity(this, 0, purchaseScreen,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    return response;
                }
            }
        }
        return response(4);
    }

    private static Bundle response(int responseCode) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", responseCode);
        return response;
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException ex) {
            return new JSONObject();
        }
    }
}
