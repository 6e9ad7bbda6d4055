/*
 * Tests MainActivity's remove-ads purchase path through its billing manager, either with no
 * billing service present or with an InAppBillingService registered by bindStandIn. A purchase
 * begins at viewGet, which opens PayDialog; its OK button starts ProxyBillingActivity, and the
 * test returns results to that proxy with receiveResult and then checks Prefs, toasts and
 * pendingSku. Billing replies arrive outside the main looper, so startWithDetails and the
 * owned-purchase test poll with idleUntil rather than a single idle. A purchase signed with
 * BAD_SIGNATURE still writes the sb_remove_ads key, but isAdsRemoved stays false.
 */
package cc.rome753.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.InAppBillingService;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingClientImpl;
import app.billing.BillingResponse;
import app.billing.SkuParams;
import app.dialog.PayDialog;
import app.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Intent action the billing client binds with; bindStandIn registers a service filter for it
     * so the bind resolves.
     */
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * SKU details JSON returned for the product query; its price is what PayDialog shows.
     */
    private static final String PRODUCT = "{\"productId\":\"sb_remove_ads\",\"type\":\"inapp\",\"price\":\"$1.99\"}";
    /**
     * Purchase JSON for the one SKU with purchaseState 0.
     */
    private static final String PURCHASE = "{\"productId\":\"sb_remove_ads\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
    /**
     * A signature the purchase check rejects, so every purchase in these tests leaves the app
     * unpaid.
     */
    private static final String BAD_SIGNATURE = "c2lnbmF0dXJl";

    @Before
    public void setUp() {
        // The first-launch notice shares PayDialog's tag and would keep it from opening: seen already.
        Prefs.putInt("KEY_HAS_SHOW_GREEN", 1);
    }

    // Without a Play Store: setup reports unavailable, PayDialog's OK is disabled, the app stays unpaid.
    @Test
    public void noBillingServiceLeavesPayDialogDisabled() {
        // No service is registered here, so setup finishes with response code 3, logged under
        // demo-pay, and the client never becomes ready.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowLog.getLogsForTag("demo-pay").stream()
                .anyMatch(log -> log.msg.startsWith("onBillingSetupFinished 3 ")));
        assertFalse(activity.billingManager.billingClient.isReady());

        PayDialog dialog = openPayDialog(activity);
        assertFalse(dialog.binding.okButton.isEnabled());
        // performClick returns false only when no click listener ran, so the disabled button
        // starts nothing.
        assertFalse(dialog.binding.okButton.performClick());
        assertFalse(Prefs.isAdsRemoved());
        assertEquals(View.VISIBLE, activity.binding.llAds.getVisibility());
    }

    // With the stand-in billing service: price shown, buy reaches ProxyBillingActivity; a purchase fails the
    // signature check (unpaid, no toast), a cancel shows the cancel toast, an error code the error toast.
    @Test
    public void buyThroughStandInStaysUnpaid() throws Exception {
        // Registers the product so the details query returns PRODUCT.
        bindStandIn().addProduct(PRODUCT);
        MainActivity activity = startWithDetails();

        PayDialog dialog = openPayDialog(activity);
        assertEquals("$1.99", dialog.binding.priceView.getText().toString());
        ProxyBillingActivity proxy = buy(activity, dialog);
        // The SKU is held while the purchase screen is open and cleared once a result arrives
        // (checked below).
        assertEquals("sb_remove_ads", activity.billingManager.pendingSku);
        // The proxy starts the purchase screen for a result and passes the SKU as an extra.
        Intent screen = shadowOf(proxy).getNextStartedActivityForResult().intent;
        assertEquals("sb_remove_ads", screen.getStringExtra("sku"));
        shadowOf(proxy).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", PURCHASE)
                .putExtra("INAPP_DATA_SIGNATURE", BAD_SIGNATURE));
        idle();
        // The key is written but isAdsRemoved is false: the rejected signature stores an unpaid
        // state and shows no toast.
        assertTrue(Prefs.getPreferences().contains("sb_remove_ads"));
        assertFalse(Prefs.isAdsRemoved());
        assertNull(ShadowToast.getLatestToast());
        assertNull(activity.billingManager.pendingSku);

        proxy = buy(activity, openPayDialog(activity));
        screen = shadowOf(proxy).getNextStartedActivityForResult().intent;
        // A cancelled result with no data maps to the cancel toast.
        shadowOf(proxy).receiveResult(screen, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(activity.getString(R.string.billing_cancel), ShadowToast.getTextOfLatestToast());

        proxy = buy(activity, openPayDialog(activity));
        screen = shadowOf(proxy).getNextStartedActivityForResult().intent;
        // A RESULT_OK whose RESPONSE_CODE is 6 maps to the error toast and leaves the app unpaid.
        shadowOf(proxy).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 6));
        idle();
        assertEquals(activity.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.isAdsRemoved());
    }

    // On start: the owned-purchases query checks each purchase; a fed-in one fails, ads stay.
    @Test
    public void ownedPurchaseFailsCheckOnStart() throws Exception {
        // The owned-purchases query on start returns this purchase with the rejected signature.
        bindStandIn().addPurchase(PURCHASE, BAD_SIGNATURE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the check to write the key, because the query completes outside the main
        // looper.
        idleUntil(() -> Prefs.getPreferences().contains("sb_remove_ads"));
        assertFalse(Prefs.isAdsRemoved());
        assertEquals(View.VISIBLE, activity.binding.llAds.getVisibility());
    }

    // launchBillingFlow refuses in order: client not ready before no SKU. (Its "no type" refusal
    // cannot be reached: the type comes from optString, never null.)
    @Test
    public void launchBillingFlowRefusals() throws Exception {
        bindStandIn().addProduct(PRODUCT);
        MainActivity activity = startWithDetails();
        BillingClientImpl client = (BillingClientImpl) activity.billingManager.billingClient;
        // launchBillingFlow is a private static method, so it is reached through reflection and
        // invoked with a null receiver.
        Method launch = MainActivity.class.getDeclaredMethod("launchBillingFlow",
                BillingClientImpl.class, Activity.class, SkuParams.class);
        launch.setAccessible(true);
        // With the client ready, an empty SkuParams is refused as NULL_SKU.
        assertSame(BillingResponse.NULL_SKU, launch.invoke(null, client, activity, new SkuParams()));

        // The service goes away: OK is refused as not ready, with the error toast and no purchase screen.
        client.serviceConnection.onServiceDisconnected(null);
        openPayDialog(activity).binding.okButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.billingManager.pendingSku);
        assertEquals(activity.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
        // The same empty params now give DISCONNECTED, showing that readiness is checked before
        // the SKU.
        assertSame(BillingResponse.DISCONNECTED, launch.invoke(null, client, activity, new SkuParams()));
    }

    /**
     * Creates the service, registers its component under the com.android.vending package with the
     * BIND filter, and maps that component to the service's binder so bindService connects to it;
     * the service is returned so tests can add products or purchases.
     */
    private static InAppBillingService bindStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InAppBillingService service = Robolectric.setupService(InAppBillingService.class);
        ComponentName component = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(component);
        pm.addIntentFilterForService(component, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(new Intent(BIND)));
        return service;
    }

    private static MainActivity startWithDetails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only after the product details are in skuDetailsMap, so PayDialog has a price
        // and an enabled OK button.
        idleUntil(() -> activity.billingManager.skuDetailsMap.containsKey("sb_remove_ads"));
        return activity;
    }

    private static PayDialog openPayDialog(MainActivity activity) {
        activity.binding.viewGet.performClick();
        idle();
        // Searched by type rather than by tag because the tag is shared with the notice; isAdded
        // skips instances no longer attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayDialog && f.isAdded()) {
                return (PayDialog) f;
            }
        }
        throw new AssertionError("no PayDialog");
    }

    private static ProxyBillingActivity buy(MainActivity activity, PayDialog dialog) {
        // Asserts that a click listener ran, then checks that the flow started
        // ProxyBillingActivity and builds it from the same intent.
        assertTrue(dialog.binding.okButton.performClick());
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProxyBillingActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) {
        // Polls up to 300 rounds of idle plus a 10 ms sleep (about 3 s), letting callbacks posted
        // from other threads run on the main looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
