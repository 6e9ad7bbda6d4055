package app.panel;

import android.text.TextUtils;
import android.util.Log;

import app.billing.a0;
import app.billing.c_2;
import app.billing.d_2;
import app.billing.e_2;
import app.billing.g;
import app.billing.u;
import app.billing.y;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements e_2 {
    public final PurchaseFragment activity;

    public BillingSetupListener(PurchaseFragment activity) {
        this.activity = activity;
    }

    @Override
    public void a(g billingResult) {
        Log.d(activity.logTag, "onBillingSetupFinished " + billingResult.a + " " + billingResult.b);
        // Code 0 is the only result that starts the SKU query and the purchase query. Any other
        // code only logs.
        if (billingResult.a == 0) {
            // query all skus
            List<String> skuList = new ArrayList<>();
            // Only this single product id is requested.
            skuList.add("sb_remove_ads");
            ArrayList<String> skus = new ArrayList<>(skuList);
            c_2 billingClient = activity.billingClient;
            SkuDetailsListener listener = new SkuDetailsListener(activity);
            d_2 clientImpl = (d_2) billingClient;
            g result;
            // If the client is not ready, the listener gets the u.n result and a null list right
            // away, and no query is scheduled.
            if (!clientImpl.a()) {
                result = u.n;
                listener.a(result, null);
            } else if (TextUtils.isEmpty("inapp")) {
                e.a.a.b.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = u.g_2;
                listener.a(result, null);
            } else if (clientImpl.a(new y(clientImpl, "inapp", skus, null, listener), 30000L, new a0(listener)) == null) {
                // the query could not be scheduled
                result = clientImpl.b();
                listener.a(result, null);
            }

            // Runs right after the SKU query is started, whatever its outcome, without waiting for
            // its response.
            activity.queryPurchases();
        }
    }
}
