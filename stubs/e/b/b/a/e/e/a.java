// Stand-in for the Play billing service's interface (not served), under the shrunk name its
// callers use. Only the calls the client makes. Each returns the service's answer; a Bundle
// carries RESPONSE_CODE and the call's data.
package e.b.b.a.e.e;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface a extends IInterface {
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
    Bundle a(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload);

    /**
     * A buy intent for the sku, with extra params.
     */
    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams);

    /**
     * Acknowledges the purchase with the token.
     */
    Bundle b(int apiVersion, String packageName, String purchaseToken, Bundle extraParams);
}
