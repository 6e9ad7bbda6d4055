package app.billing;

/**
 * Mutable parameter holder. SubscriptionQueryTask reads only sku.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SkuParams {

    public int skuType = 0;
    public String packageName;
    public SkuDetails skuDetails;
    public String sku;
    public String oldSku;
    public String accountId;
    public String replacementUrl;
    public boolean isVrSku;
}
