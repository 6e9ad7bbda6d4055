/*
 * Callback receiving a billing result plus a purchase list; the list may be null, as
 * logBillingResult passes it.
 */
package app.billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
