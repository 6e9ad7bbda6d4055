/*
 * Brings the result of the purchase flow back into the client: ResultReceiver runs onReceiveResult
 * on the handler given to the constructor, and the result goes to the same listener that the
 * broadcast receiver uses.
 */
package app.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.android.billingclient.util.BillingHelper;

/**
 * Gets the outcome of the purchase flow from ProxyBillingActivity and hands it to the client's
 * PurchasesListener on the main looper.
 */
public final class BillingResultReceiver extends ResultReceiver {
    public final BillingClientImpl client;

    public BillingResultReceiver(BillingClientImpl client, Handler handler) {
        super(handler);
        this.client = client;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        PurchasesListener listener = client.purchaseManager.receiver.listener;
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.responseCode = resultCode;
        builder.debugMessage = BillingHelper.getDebugMessageFromBundle(resultData, "BillingClient");
        // The purchase list is null when the bundle holds no purchases or one of them fails to
        // parse, so the listener must accept null.
        listener.onPurchasesUpdated(builder.build(), PurchaseManager.purchasesFrom(resultData));
    }
}
