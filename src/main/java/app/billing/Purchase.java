/*
 * Wraps one purchase as its raw JSON string and signature, parsing the JSON once at construction
 * so field reads go through jsonObject. Equality compares both raw strings. PurchasesResult pairs
 * a BillingResult with a purchase list.
 */
package app.billing;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public final String json;
    public final String signature;
    public final JSONObject jsonObject;
    /**
     * Malformed JSON throws JSONException here, so no instance exists with an unparsed body.
     */
    public Purchase(String json, String signature) throws JSONException  {
        this.json = json;
        this.signature = signature;
        this.jsonObject = new JSONObject(json);
    }

    public String getProductId() {
        // optString yields an empty string, not null, when productId is absent.
        return jsonObject.optString("productId");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Purchase)) return false;

        Purchase obj = (Purchase) other;
        // TextUtils.equals treats two nulls as equal; both json and signature must match.
        return TextUtils.equals(json, obj.json) &&
                TextUtils.equals(signature, obj.signature);
    }

    @Override
    public int hashCode() {
        // Hashes json only, which stays consistent with equals because equal purchases share the
        // same json.
        return json.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }

    public static class PurchasesResult {
        public final BillingResult billingResult;
        public List<Purchase> purchases;

        public PurchasesResult(BillingResult result, List<Purchase> purchases) {
            this.purchases = purchases;
            billingResult = result;
        }
    }
}
