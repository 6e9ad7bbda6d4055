package app.panel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.Prefs;

import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;

import app.billing.c0;
import app.billing.f0;
import app.billing.g;
import app.billing.h;
import app.billing.i;
import app.billing.j;
import app.billing.o;
import app.billing.u;
import app.billing.w;
import app.billing.x;
import e.a.a.b.a;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Fragment that runs in-app purchases through the billing client, checks each returned purchase
 * against publicKey, and stores the result in Prefs keyed by purchase.a().
 */
public class PurchaseFragment extends Fragment implements i, e.a.a.a.b_2 {
    public String logTag = "demo-pay";
    public e.a.a.a.c_2 billingClient;

    public String pendingSku;
    public HashMap<String, j> pendingPurchases;

    /**
     * Base64 of an X.509-encoded RSA key. It is decoded on every check, so a malformed value makes
     * checkPaySign throw instead of returning false.
     */
    public String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApa9N0pAtFJpM6bSqjyLmpcQa/7LC+W6a" +
                "GOVgN5jJHPVajUApKUkSPKB82meRqMGfKZSxHNIyvW+G/UwftraLhv5BLs2yLN85Ri6VfiDjd1HOIjUueCgLQpoF" +
                "wkQTdDq/a5xPS265FQ488tyYhfVdruVx3AKkd0Ne0pfgDR0pznU14+9Y7au8R6QHKmxbG6ULZJXB+qldT1PH8Mf1" +
                "OmfZM6mzot1aS+2LmW3VqCm/zhMn+XpNybsBNJzMtsJFXKu2QD2e2rWEAyoBnJbT1XPnqBBwyReISeb+t3FGYUJd" +
                "RDgsDXo2VRdbxWHZA7XOqmGNIelxyF5fTVyFuR79g98HGwIDAQAB";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        pendingPurchases = new HashMap<>();

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // A new client is built on every attach. A client that w() has closed (state 3) is refused
        // by x(), so attaching again is how to get a usable one.
        billingClient = new e.a.a.a.d_2(null, true, 0, context, this, 0);
    }

    /**
     * Ends the connection. The state is set to 3 in finally, so the client counts as closed even
     * if a step throws.
     */
    @Override
    public void w() {
        e.a.a.a.d_2 impl = (e.a.a.a.d_2) billingClient;
        try {
            impl.d.a();
            if (impl.i != null) {
                impl.i.a();
            }
            // Unbinds only when both fields are set. i is cleared afterwards so a second call does
            // not unbind again.
            if (impl.i != null && impl.h != null) {
                a.a("BillingClient", "Unbinding from service.");
                impl.e_3.unbindService(impl.i);
                impl.i = null;
            }
            impl.h = null;
            if (impl.s != null) {
                impl.s.shutdownNow();
                impl.s = null;
            }
        } catch (Exception ex) {
            a.b("BillingClient", "There was an exception while ending connection: " + ex);
        } finally {
            impl.a_4 = 3;
        }
        F=true;
    }

    /**
     * Queries at once if already connected. Otherwise it starts a bind; when the bind is accepted
     * it returns early and the listener is reached later through impl.i. Every other branch
     * reports synchronously through setupListener.a.
     */
    @Override
    public void x() {
        F=true;
        if (billingClient.a()) {
            queryPurchases();
        } else {
            BillingSetupListener setupListener = new BillingSetupListener(this);
            e.a.a.a.d_2 impl = (e.a.a.a.d_2) billingClient;
            g setupResult;
            if (impl.a()) {
                a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = u.m;
            } else {
                // State 1 (connecting) and 3 (closed) both refuse to start another bind.
                int connectionState = impl.a_4;
                if (connectionState == 1) {
                    a.b("BillingClient", "Client is already in the process of connecting to billing service.");
                    setupResult = u.d;
                } else if (connectionState == 3) {
                    a.b("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    setupResult = u.n;
                } else {
                    // Marked as connecting before registering and binding, so a nested call sees
                    // state 1 rather than binding twice.
                    impl.a_4 = 1;
                    w broadcastManager = impl.d;
                    x receiverHolder = broadcastManager.b;
                    Context receiverContext = broadcastManager.a_4;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The flag keeps the receiver registered at most once across repeated setups.
                    if (!receiverHolder.b) {
                        receiverContext.registerReceiver(receiverHolder.c.b, filter);
                        receiverHolder.b = true;
                    }
                    a.a("BillingClient", "Starting in-app billing setup.");
                    impl.i = impl.new a(setupListener, null);
                    // Bind to the Play Store billing service
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = impl.e_3.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        // Only the first resolved service is used. It must report the Play Store
                        // package and a class name before a bind is attempted.
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            String message;
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName componentName = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(componentName);
                                bindIntent.putExtra("playBillingLibraryVersion", impl.b);
                                // Flag 1 is Context.BIND_AUTO_CREATE. True only means the bind was
                                // accepted.
                                if (impl.e_3.bindService(bindIntent, impl.i, 1)) {
                                    a.a("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                message = "Connection to Billing service is blocked.";
                            } else {
                                message = "The device doesn't have valid Play Store.";
                            }
                            a.b("BillingClient", message);
                        }
                    }
                    // Every failure path ends here and resets the state to 0, so a later x() can
                    // try again.
                    impl.a_4 = 0;
                    a.a("BillingClient", "Billing service unavailable on device.");
                    setupResult = u.c;
                }
            }
            setupListener.a(setupResult);
        }
    }

    /**
     * Blocks the calling thread for up to 5000 ms while the query runs.
     */
    public final void queryPurchases() {
        Log.d(logTag, "queryPurchases");
        e.a.a.a.d_2 impl = (e.a.a.a.d_2) billingClient;
        h.a purchasesResult;
        if (!impl.a()) {
            purchasesResult = new h.a(u.n, null);
        } else if (TextUtils.isEmpty("inapp")) {
            a.b("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new h.a(u.g_2, null);
        } else {
            Future future = impl.a(new o(impl, "inapp"), 5000L, null);
            try {
                purchasesResult = (h.a) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException ex) {
                purchasesResult = new h.a(u.o, null);
            } catch (Exception ex) {
                purchasesResult = new h.a(u.j, null);
            }
        }
        // Only response code 0 writes anything. On failure the stored flags keep their earlier
        // values, so a failed query does not clear them.
        if (purchasesResult.b.a == 0) {
            for (h purchase : purchasesResult.a) {
                boolean isSuccess = verifyPurchase(purchase);
                // A failed check writes false and overwrites an earlier true for the same key.
                Prefs.putBoolean(purchase.a(), isSuccess);
            }
        }
    }

    @Override
    public void a(g billingResult) {
        Log.d(logTag, "onAcknowledgePurchaseResponse " + billingResult.a + " " + billingResult.b);
    }

    @Override // Purchase callback
    public void a(g billingResult, List<h> purchases) {
        Log.d(logTag, "onPurchasesUpdated " + billingResult.a + " " + billingResult.b);

        // Code 0 with a list records each purchase. Code 1 shows the cancel toast. Any other code,
        // or 0 with a null list, shows the error toast.
        if (billingResult.a == 0 && purchases != null) {

            for (h purchase : purchases) {
                String productId = purchase.a();
                boolean isSuccess = verifyPurchase(purchase);
                Prefs.putBoolean(purchase.a(), isSuccess);
                // The success toast appears only for the item in pendingSku, and only when its
                // signature matches.
                if (isSuccess && TextUtils.equals(productId, pendingSku)) {
                    Toast.makeText(App.instance, R.string.billing_sucess, Toast.LENGTH_LONG).show();
                }
            }

        } else if (billingResult.a == 1) {
            Toast.makeText(App.instance, R.string.billing_cancel, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(App.instance, R.string.billing_error, Toast.LENGTH_LONG).show();
        }

        // Cleared on every outcome, so a later update for the same item shows no success toast.
        pendingSku = null;
    }

    /**
     * Returns whether the signature matches. When the JSON marks the purchase as unacknowledged,
     * it also sends an acknowledgement. A missing purchaseState counts as 1.
     */
    public final boolean verifyPurchase(h purchase) {
        int purchaseState = purchase.c.optInt("purchaseState", 1);

        // State 4 returns false before any signature check or acknowledgement.
        if (purchaseState == 4) {
            return false;
        }

        boolean isSuccess = false;
        if (checkPaySign(purchase.a, purchase.b, publicKey)) {
            isSuccess = true;
        }

        Log.d(logTag, "verify purchase "+purchase.a()+ (isSuccess?" SUCCESS":" FAIL"));
        // A missing flag counts as acknowledged, so nothing is sent.
        boolean acknowledged = purchase.c.optBoolean("acknowledged", true);

        if (!acknowledged) {
            JSONObject jsonObject = purchase.c;
            // Reads "token" and falls back to "purchaseToken". An empty value is rejected below
            // with u.i.
            String sku = jsonObject.optString("token", jsonObject.optString("purchaseToken"));

            e.a.a.a.a args = new e.a.a.a.a(null);
            args.a = null;
            args.b = sku;

            e.a.a.a.d_2 impl = (e.a.a.a.d_2) billingClient;
            g acknowledgeResult;
            if (!impl.a()) {
                acknowledgeResult = u.n;
            } else if (TextUtils.isEmpty(args.b)) {
                a.b("BillingClient", "Please provide a valid purchase token.");
                acknowledgeResult = u.i;
            } else if (!impl.n) {
                acknowledgeResult = u.b;
            } else {
                // A non-null return means the task was submitted, so nothing is reported here.
                // Only a failed submission reports impl.b() through a(g).
                if (impl.a(new c0(impl, args, this), 30000L, new f0(this)) != null) {
                    return isSuccess;
                }
                acknowledgeResult = impl.b();
            }
            a(acknowledgeResult);
        }
        return isSuccess;
    }


    /**
     * Checks a SHA1withRSA signature over signedData. Bad Base64 in the signature or a mismatch
     * returns false. An unparseable key throws.
     */
    private boolean checkPaySign(String signedData, String signature, String publickey){
        PublicKey pubkey;
        try {
            byte[] encodedKey = android.util.Base64.decode(publickey, android.util.Base64.DEFAULT);
            pubkey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e(logTag, "Invalid key specification.");
            throw new IllegalArgumentException(e);
        }

        byte[] signatureBytes;
        try {
            signatureBytes = android.util.Base64.decode(signature, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException notBase64) {
            Log.e(logTag, "Base64 decoding failed.");
            return false;
        }

        try {
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(pubkey);
            // getBytes() uses the default charset, which is UTF-8 on Android. The bytes must match
            // the signed text exactly.
            signatureAlgorithm.update(signedData.getBytes());

            if (signatureAlgorithm.verify(signatureBytes)) {
                Log.e(logTag, "Signature verification SUCCESS.");
                return true;
            }else{
                Log.e(logTag, "Signature verification failed.");
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(logTag, "NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            Log.e(logTag, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e(logTag, "Signature exception.");
        }
        return false;
    }
}
