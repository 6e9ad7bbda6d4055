/*
 * Wraps one SKU description as raw JSON, parsed once at construction; the getters read fields by
 * name from the parsed object. Equality and hashing depend only on the raw string, so two
 * instances with the same text behave as the same map key. SkuDetailsResult carries a response
 * code, a debug message and a list that stays reassignable.
 */
package app.billing;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String json;
    public final JSONObject jsonObject;

    /**
     * Malformed JSON throws JSONException here, so no half-built instance exists.
     */
    public SkuDetails(String json) throws JSONException  {
        this.json = json;
        this.jsonObject = new JSONObject(json);
    }
    public String getProductId() {
        return jsonObject.optString("productId");
    }

    public final String getPackageName() {
        // Returns an empty string, not null, when the packageName field is missing.
        return this.jsonObject.optString("packageName");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SkuDetails)) return false;

        return TextUtils.equals(json, ((SkuDetails) other).json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }
    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }

    public static class SkuDetailsResult {
        public final int responseCode;
        public final String debugMessage;
        public List<SkuDetails> skuDetailsList;
        public SkuDetailsResult(int responseCode, String debugMessage, List<SkuDetails> skuDetailsList) {
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
            this.skuDetailsList = skuDetailsList;
        }
    }
}
