/*
 * Connects to the billing service when resumed, reads the owned in-app purchases, checks each
 * one's RSA signature and records the outcome per product id in Prefs. onAttach builds the client,
 * onResume either queries at once or starts a bind, and onDestroy tears the client down and marks
 * it closed. Both queryPurchases and onPurchasesUpdated pass every purchase through
 * verifyPurchase. For a purchase not yet acknowledged, verifyPurchase also starts an
 * acknowledgement whose outcome reaches onResult. pendingSku is compared in onPurchasesUpdated to
 * choose the success toast and is cleared after each update.
 */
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

import app.billing.AcknowledgeTask;
import app.billing.OkResultTask;
import app.billing.BillingResult;
import app.billing.Purchase;
import app.billing.PurchasesListener;
import app.billing.SkuDetails;
import app.billing.OwnedPurchasesTask;
import app.billing.BillingResponse;
import app.billing.PurchaseManager;
import app.billing.BillingClientImpl;
import app.billing.BillingClient;
import app.billing.PurchaseArgs;
import app.billing.ResultListener;

import com.android.billingclient.util.BillingHelper;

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
 * against publicKey, and stores the result in Prefs keyed by purchase.getProductId().
 */
public class PurchaseFragment extends Fragment implements PurchasesListener, ResultListener {
    public String logTag = "demo-pay";
    /**
     * Set in onAttach. Every other method casts it to BillingClientImpl to reach its connection
     * fields, so any other BillingClient implementation would fail with ClassCastException.
     */
    public BillingClient billingClient;

    /**
     * Product id that earns the success toast in onPurchasesUpdated; reset to null at the end of
     * every update, whatever its result.
     */
    public String pendingSku;
    public HashMap<String, SkuDetails> skuDetailsMap;

    /**
     * Base64 text of an X.509-encoded RSA public key. checkPaySign decodes it on every call and
     * checks purchase signatures against it.
     */
    public String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApa9N0pAtFJpM6bSqjyLmpcQa/7LC+W6a" +
                "GOVgN5jJHPVajUApKUkSPKB82meRqMGfKZSxHNIyvW+G/UwftraLhv5BLs2yLN85Ri6VfiDjd1HOIjUueCgLQpoF" +
                "wkQTdDq/a5xPS265FQ488tyYhfVdruVx3AKkd0Ne0pfgDR0pznU14+9Y7au8R6QHKmxbG6ULZJXB+qldT1PH8Mf1" +
                "OmfZM6mzot1aS+2LmW3VqCm/zhMn+XpNybsBNJzMtsJFXKu2QD2e2rWEAyoBnJbT1XPnqBBwyReISeb+t3FGYUJd" +
                "RDgsDXo2VRdbxWHZA7XOqmGNIelxyF5fTVyFuR79g98HGwIDAQAB";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Recreated empty on every attach, so entries do not survive a detach and re-attach.
        skuDetailsMap = new HashMap<>();

        // The check runs after super.onAttach and the map reset, so both have already happened
        // when it throws.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // A new client is built on every attach. A client that onDestroy() has closed (state 3) is
        // refused by onResume(), so attaching again is how to get a usable one.
        billingClient = new BillingClientImpl(null, true, 0, context, this, 0);
    }

    /**
     * Releases the receiver, the connection, the bind and the executor in that order. An exception
     * skips the remaining steps, but the finally block still sets state 3, which onResume then
     * refuses.
     */
    @Override
    public void onDestroy() {
        BillingClientImpl impl = (BillingClientImpl) billingClient;
        try {
            impl.purchaseManager.unregister();
            if (impl.serviceConnection != null) {
                impl.serviceConnection.disconnect();
            }
            // Unbinds only when both fields are set. serviceConnection is cleared afterwards so a
            // second call does not unbind again.
            if (impl.serviceConnection != null && impl.service != null) {
                BillingHelper.logVerbose("BillingClient", "Unbinding from service.");
                impl.appContext.unbindService(impl.serviceConnection);
                impl.serviceConnection = null;
            }
            impl.service = null;
            // shutdownNow interrupts running tasks such as a pending acknowledgement. Nulling the
            // field keeps a repeated onDestroy from touching the executor again.
            if (impl.executor != null) {
                impl.executor.shutdownNow();
                impl.executor = null;
            }
        } catch (Exception ex) {
            BillingHelper.logWarn("BillingClient", "There was an exception while ending connection: " + ex);
        } finally {
            impl.connectionState = 3;
        }
        // The parent teardown runs only after the client has been closed.
        super.onDestroy();
    }

    /**
     * Queries at once if already connected. Otherwise it starts a bind; when the bind is accepted
     * it returns early and the listener is reached later through impl.serviceConnection. Every
     * other branch reports synchronously through setupListener.onBillingSetupFinished.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (billingClient.isReady()) {
            queryPurchases();
        } else {
            // A fresh listener for each resume. It gets the result either at the end of this
            // method or, after an accepted bind, through the service connection.
            BillingSetupListener setupListener = new BillingSetupListener(this);
            BillingClientImpl impl = (BillingClientImpl) billingClient;
            BillingResult setupResult;
            if (impl.isReady()) {
                BillingHelper.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = BillingResponse.OK;
            } else {
                // State 1 means a bind is in progress and 3 means closed by onDestroy. Any other
                // value starts a new bind.
                int connectionState = impl.connectionState;
                if (connectionState == 1) {
                    BillingHelper.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
                    setupResult = BillingResponse.ALREADY_CONNECTING;
                } else if (connectionState == 3) {
                    BillingHelper.logWarn("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    setupResult = BillingResponse.DISCONNECTED;
                } else {
                    // Marked as connecting before the bind, so another onResume in the meantime
                    // gets ALREADY_CONNECTING.
                    impl.connectionState = 1;
                    PurchaseManager broadcastManager = impl.purchaseManager;
                    PurchaseManager.PurchasesUpdatedReceiver receiverHolder = broadcastManager.receiver;
                    Context receiverContext = broadcastManager.context;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The registered flag keeps the receiver from being registered twice. A failed
                    // bind resets the state but leaves the receiver registered, so a retry comes
                    // through here again.
                    if (!receiverHolder.registered) {
                        receiverContext.registerReceiver(receiverHolder, filter);
                        receiverHolder.registered = true;
                    }
                    BillingHelper.logVerbose("BillingClient", "Starting in-app billing setup.");
                    // Stored before binding; onDestroy later uses this field to disconnect and
                    // unbind.
                    impl.serviceConnection = impl.new BillingServiceConnection(setupListener, null);
                    // Bind to the Play Store billing service
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Only the first resolved service is tried. A null or empty list falls
                    // straight through to UNAVAILABLE.
                    List<ResolveInfo> services = impl.appContext.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            String message;
                            // The service must belong to com.android.vending and have a class
                            // name; otherwise no bind is attempted.
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName componentName = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(componentName);
                                // The client's sdkVersion travels to the service as an extra on
                                // the bind intent.
                                bindIntent.putExtra("playBillingLibraryVersion", impl.sdkVersion);
                                // True only means the bind was accepted.
                                if (impl.appContext.bindService(bindIntent, impl.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                    BillingHelper.logVerbose("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                message = "Connection to Billing service is blocked.";
                            } else {
                                message = "The device doesn't have valid Play Store.";
                            }
                            BillingHelper.logWarn("BillingClient", message);
                        }
                    }
                    // Every failure path ends here and resets the state to 0, so a later onResume()
                    // can try again.
                    impl.connectionState = 0;
                    BillingHelper.logVerbose("BillingClient", "Billing service unavailable on device.");
                    setupResult = BillingResponse.UNAVAILABLE;
                }
            }
            setupListener.onBillingSetupFinished(setupResult);
        }
    }

    /**
     * Fetches the owned "inapp" purchases on the client's executor and blocks the calling thread
     * for up to 5000 ms waiting for them. It then verifies each purchase and stores the outcome
     * under its product id. Any non-zero response leaves Prefs untouched, including DISCONNECTED
     * when the client is not ready and TIMEOUT.
     */
    public final void queryPurchases() {
        Log.d(logTag, "queryPurchases");
        BillingClientImpl impl = (BillingClientImpl) billingClient;
        Purchase.PurchasesResult purchasesResult;
        if (!impl.isReady()) {
            // Not ready returns DISCONNECTED without submitting anything to the executor.
            purchasesResult = new Purchase.PurchasesResult(BillingResponse.DISCONNECTED, null);
        } else if (TextUtils.isEmpty("inapp")) {
            BillingHelper.logWarn("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new Purchase.PurchasesResult(BillingResponse.EMPTY_SKU_TYPE, null);
        } else {
            // The same 5000 ms limit is passed to executeAsync and to future.get.
            Future future = impl.executeAsync(new OwnedPurchasesTask(impl, "inapp"), 5000L, null);
            try {
                purchasesResult = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException ex) {
                purchasesResult = new Purchase.PurchasesResult(BillingResponse.TIMEOUT, null);
            } catch (Exception ex) {
                purchasesResult = new Purchase.PurchasesResult(BillingResponse.CONNECTED, null);
            }
        }
        // Only response code 0 stores results. The purchases list is iterated without a null
        // check, so a 0 result must carry a list.
        if (purchasesResult.billingResult.responseCode == 0) {
            for (Purchase purchase : purchasesResult.purchases) {
                boolean isSuccess = verifyPurchase(purchase);
                // A failed check stores false, overwriting any earlier true flag for that product.
                Prefs.putBoolean(purchase.getProductId(), isSuccess);
            }
        }
    }

    /**
     * verifyPurchase calls this directly when an acknowledgement cannot be started. It is also
     * handed to AcknowledgeTask and OkResultTask. It only logs the result.
     */
    @Override
    public void onResult(BillingResult billingResult) {
        Log.d(logTag, "onAcknowledgePurchaseResponse " + billingResult.responseCode + " " + billingResult.debugMessage);
    }

    /**
     * Code 0 with a list verifies and stores each purchase, and code 1 shows the cancel toast.
     * Anything else shows the error toast, including code 0 with a null list.
     */
    @Override // Purchase callback
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d(logTag, "onPurchasesUpdated " + billingResult.responseCode + " " + billingResult.debugMessage);

        if (billingResult.responseCode == 0 && purchases != null) {

            for (Purchase purchase : purchases) {
                String productId = purchase.getProductId();
                boolean isSuccess = verifyPurchase(purchase);
                Prefs.putBoolean(purchase.getProductId(), isSuccess);
                // Only a verified purchase of the pending product toasts. Verified purchases of
                // other products are stored silently.
                if (isSuccess && TextUtils.equals(productId, pendingSku)) {
                    Toast.makeText(App.instance, R.string.billing_sucess, Toast.LENGTH_LONG).show();
                }
            }

        } else if (billingResult.responseCode == 1) {
            Toast.makeText(App.instance, R.string.billing_cancel, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(App.instance, R.string.billing_error, Toast.LENGTH_LONG).show();
        }

        // Cleared on every path, so a later update cannot toast for an earlier request.
        pendingSku = null;
    }

    /**
     * Returns whether the signature over purchase.json verifies against publicKey. For a purchase
     * not yet acknowledged it also starts an acknowledgement, whose outcome goes to onResult and
     * never changes the returned value.
     */
    public final boolean verifyPurchase(Purchase purchase) {
        // A missing purchaseState reads as 1. State 4 returns false at once, skipping both the
        // signature check and the acknowledgement.
        int purchaseState = purchase.jsonObject.optInt("purchaseState", 1);

        if (purchaseState == 4) {
            return false;
        }

        boolean isSuccess = false;
        if (checkPaySign(purchase.json, purchase.signature, publicKey)) {
            isSuccess = true;
        }

        Log.d(logTag, "verify purchase "+purchase.getProductId()+ (isSuccess?" SUCCESS":" FAIL"));
        // A missing acknowledged field counts as acknowledged, so no acknowledgement is attempted.
        boolean acknowledged = purchase.jsonObject.optBoolean("acknowledged", true);

        // This runs even when the signature check failed.
        if (!acknowledged) {
            JSONObject jsonObject = purchase.jsonObject;
            // Reads "token" and falls back to "purchaseToken". An empty value is rejected below
            // with EMPTY_PURCHASE_TOKEN.
            String sku = jsonObject.optString("token", jsonObject.optString("purchaseToken"));

            // The purchase token travels in args.packageName, and args.sku is left null.
            PurchaseArgs args = new PurchaseArgs(null);
            args.sku = null;
            args.packageName = sku;

            BillingClientImpl impl = (BillingClientImpl) billingClient;
            BillingResult acknowledgeResult;
            // Checked in order: readiness, non-empty token, in-app support. The first one that
            // fails is reported through onResult.
            if (!impl.isReady()) {
                acknowledgeResult = BillingResponse.DISCONNECTED;
            } else if (TextUtils.isEmpty(args.packageName)) {
                BillingHelper.logWarn("BillingClient", "Please provide a valid purchase token.");
                acknowledgeResult = BillingResponse.EMPTY_PURCHASE_TOKEN;
            } else if (!impl.isInAppSupported) {
                acknowledgeResult = BillingResponse.ACKNOWLEDGE_NOT_SUPPORTED;
            } else {
                // A non-null return means the task was submitted, so nothing is reported here.
                // Only a failed submission reports impl.getState() through onResult.
                if (impl.executeAsync(new AcknowledgeTask(impl, args, this), 30000L, new OkResultTask(this)) != null) {
                    return isSuccess;
                }
                acknowledgeResult = impl.getState();
            }
            onResult(acknowledgeResult);
        }
        return isSuccess;
    }


    /**
     * Decodes the Base64 key into an RSA public key and verifies a SHA1withRSA signature over the
     * bytes of signedData. It returns false when the signature is not Base64, when it does not
     * verify, or when verification throws. A bad key throws instead, which escapes verifyPurchase
     * and its callers: an invalid key spec as IllegalArgumentException, and a missing RSA
     * algorithm as RuntimeException.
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
            // getBytes uses the platform default charset, UTF-8 on Android, so the data must have
            // been signed in that encoding.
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
