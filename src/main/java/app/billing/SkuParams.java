/*
 * Plain holder of purchase-flow options; prorationMode starts at 0 and every other field starts
 * null or false until it is set directly.
 */
package app.billing;

/**
 * Mutable parameter holder. SubscriptionQueryTask reads only oldSku.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SkuParams {

    public int prorationMode = 0;
    public String developerId;
    public SkuDetails skuDetails;
    public String oldSku;
    public String oldSkuPurchaseToken;
    public String accountId;
    public String obfuscatedProfileId;
    public boolean vrPurchaseFlow;
}
