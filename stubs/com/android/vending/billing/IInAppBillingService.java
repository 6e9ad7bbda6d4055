// Stand-in for the Play billing service's interface (not served). Only the calls the client
// makes. Each returns the service's answer; a Bundle carries RESPONSE_CODE and the call's data.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.List;

/**
 * Unlike the AIDL-generated interface, whose methods all declare RemoteException, the methods here
 * declare no checked exception, so callers need no try-catch around them.
 */
public interface IInAppBillingService extends IInterface {
    /**
     * 0 when the service supports the API level for the item type ("inapp" or "subs").
     */
    int isBillingSupported(int apiVersion, String packageName, String type);

    /**
     * Details of the skus in skusBundle's ITEM_ID_LIST, as JSON strings in DETAILS_LIST.
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);

    /**
     * A buy intent (BUY_INTENT, a PendingIntent) for the sku.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    /**
     * The owned items: INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST,
     * INAPP_DATA_SIGNATURE_LIST and INAPP_CONTINUATION_TOKEN for the next page.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    /**
     * A buy intent that replaces the old skus by newSku.
     */
    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload);

    /**
     * A buy intent for the sku, with extra params.
     */
    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams);

    /**
     * Acknowledges the purchase with the token.
     */
    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams);

    /**
     * The binder a service returns; asInterface(IBinder) gives the client the interface.
     */
    abstract class Stub extends Binder implements IInAppBillingService {
        public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder from the same process, null for any other binder (no
         * cross-process proxy is needed here).
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // The AIDL-generated Stub instead wraps a binder from another process in a Proxy that
            // forwards each call through transact.
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
