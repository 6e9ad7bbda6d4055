/*
 * Sends purchase updates from two places to one PurchasesListener: the broadcast receiver held
 * here, and BillingResultReceiver, which reaches the listener through this object's receiver.
 * purchasesFrom is the shared parser that both of them and OwnedPurchasesTask use to turn service
 * bundles into Purchase lists.
 */
package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.util.BillingHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Holds the receiver for the billing service's PURCHASES_UPDATED broadcast. The client registers
 * it when it starts connecting; unregister() takes it off again.
 */
public final class PurchaseManager {
    public final Context context;
    public final PurchasesUpdatedReceiver receiver;

    public PurchaseManager(Context context, PurchasesListener listener) {
        this.context = context;
        this.receiver = new PurchasesUpdatedReceiver(listener);
    }

    public final void unregister() {
        // The flag guards against unregistering twice, which Context.unregisterReceiver rejects
        // with an exception; a second call only logs.
        if (receiver.registered) {
            context.unregisterReceiver(receiver);
            receiver.registered = false;
        } else {
            BillingHelper.logWarn("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    /**
     * Reads the purchases from a service bundle: the data and signature lists, or else one purchase
     * under the single keys. Returns null when the bundle holds neither or a purchase is not valid
     * JSON.
     */
    public static List<Purchase> purchasesFrom(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        List<String> dataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // If either list is missing, the bundle is read as a single purchase and wrapped into
        // one-element lists, so one loop handles both shapes.
        if (dataList == null || signatureList == null) {
            String data = bundle.getString("INAPP_PURCHASE_DATA");
            String signature = bundle.getString("INAPP_DATA_SIGNATURE");
            if (data == null || signature == null) {
                BillingHelper.logWarn("BillingClient", "Couldn't find purchase lists in the bundle.");
                return null;
            }
            dataList = new ArrayList<>();
            dataList.add(data);
            signatureList = new ArrayList<>();
            signatureList.add(signature);
        }
        List<Purchase> purchases = new ArrayList<>();
        // Pairs data and signature by index and stops at the shorter list: 3 data entries with 2
        // signatures give 2 purchases.
        for (int i = 0; i < dataList.size() && i < signatureList.size(); i++) {
            try {
                purchases.add(new Purchase(dataList.get(i), signatureList.get(i)));
            } catch (JSONException ex) {
                BillingHelper.logWarn("BillingClient", "Got an exception trying to decode the purchase: " + ex);
                // One unreadable purchase drops the whole list, not just that entry.
                return null;
            }
        }
        return purchases;
    }

    /**
     * Hands each PURCHASES_UPDATED broadcast to the client's PurchasesListener.
     */
    public final class PurchasesUpdatedReceiver extends BroadcastReceiver {
        public final PurchasesListener listener;
        /**
         * Tracks whether the receiver is registered with context; unregister reads this flag and
         * clears it.
         */
        public boolean registered;

        public PurchasesUpdatedReceiver(PurchasesListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The extras can be null, and purchasesFrom then returns null.
            Bundle extras = intent.getExtras();
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.responseCode = BillingHelper.getResponseCodeFromBundle(extras, "BillingBroadcastManager");
            builder.debugMessage = BillingHelper.getDebugMessageFromBundle(extras, "BillingBroadcastManager");
            listener.onPurchasesUpdated(builder.build(), purchasesFrom(extras));
        }
    }
}
