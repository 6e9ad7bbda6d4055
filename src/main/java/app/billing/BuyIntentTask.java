/*
 * Callable run on the client's executor that asks the bound service for a purchase bundle for one
 * sku.
 */
package app.billing;

import java.util.concurrent.Callable;

/**
 * The plain buy-intent query (API 3), for a service that takes no extra params. Returns the
 * service's bundle.
 */
public final class BuyIntentTask implements Callable {
    public final BillingClientImpl client;
    public final String sku;
    public final String skuType;

    public BuyIntentTask(BillingClientImpl client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final Object call() {
        // Reads client.service when it runs, so the service must still be bound at that time.
        return client.service.getBuyIntent(3, client.appContext.getPackageName(), sku, skuType, null);
    }
}
