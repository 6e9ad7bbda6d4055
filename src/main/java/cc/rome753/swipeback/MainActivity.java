package cc.rome753.swipeback;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import c.w.z;

import com.android.billingclient.api.ProxyBillingActivity;

import app.panel.BaseActivity;
import app.panel.PurchaseFragment;
import app.panel.SwipeOverlay;
import app.binding2.SettingsBaseBinding;
import app.dialog.ConfirmDialog;
import app.dialog.NotiDialog;
import app.dialog.PayDialog;
import app.dialog.ReviewDialog;
import app.dialog.ShareDialog;
import app.ads.AdHelper;
import app.ads.AppInfoFactory;

import app.billing.d_2;
import app.billing.f;
import app.billing.g;
import app.billing.j;
import app.billing.m;
import app.billing.n;
import app.billing.p;
import app.billing.u;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Settings screen. It reacts to changes of the sb_remove_ads preference. While started, it sits in
 * SwipeOverlay.listeners as a Runnable that redraws the swipe status.
 */
public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Runnable {

    public SettingsBaseBinding binding;

    /**
     * NEW_TASK lets a caller without an activity start this screen. CLEAR_TASK replaces any
     * existing task, so a fresh onCreate sees the admin extra.
     */
    public static void startAdminMode(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.putExtra("admin", true);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        // Each switch shows checked only for the value 1 under its key, and toggling writes 1 or 0
        // back under the same key.
        binding.vibrateItem.switchView.setChecked(z.a("KEY_VIBRATE", 1) == 1);
        binding.vibrateItem.switchView.setOnCheckedChangeListener((compoundButton, b) -> z.b("KEY_VIBRATE", b ? 1 : 0));
        binding.soundItem.switchView.setChecked(z.a("KEY_SOUND", 1) == 1);
        binding.soundItem.switchView.setOnCheckedChangeListener((compoundButton, b) -> z.b("KEY_SOUND", b ? 1 : 0));
        binding.notiItem.switchView.setChecked(z.h());
        // KEY_SHOW_NOTI is written as 1 only when the dialog is confirmed. Cancel unchecks the
        // switch, which runs this listener again with false, so 0 is written and the service
        // restarted.
        binding.notiItem.switchView.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                NotiDialog dialog = NotiDialog.newInstance();
                dialog.okListener = view -> {
                    z.b("KEY_SHOW_NOTI", 1);
                    App.startSwipeService(this);
                };
                dialog.cancelListener = view -> binding.notiItem.switchView.setChecked(false);
                dialog.show2(f(), "NotiDialog");

            } else {
                z.b("KEY_SHOW_NOTI", 0);
                App.startSwipeService(this);
            }
        });

        binding.triggerItem.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, TriggerActivity.class);
            startActivity(intent);
        });
        binding.themeItem.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, ThemeActivity.class);
            startActivity(intent);
        });
        binding.customItem.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, CustomActivity.class);
            startActivity(intent);
        });
        binding.excludeItem.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, ExcludeActivity.class);
            startActivity(intent);
        });
        binding.aboutItem.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(intent);
        });

        binding.checkItem.textView.setTextColor(Color.RED);
        binding.checkItem.setOnClickListener(view -> {
            ConfirmDialog dialog = ConfirmDialog.newInstance(AppInfoFactory.canDrawOverlay(), AppInfoFactory.isAccessibilityEnabled(MainActivity.this));
            dialog.show2(f(), "CheckDialog");
        });

        binding.fab.setOnClickListener(view -> {
            boolean b = !SwipeOverlay.enabled;
            SwipeOverlay.setEnabled(b);
            Toast.makeText(this, b ? R.string.swipe_enabled : R.string.swipe_disabled, Toast.LENGTH_LONG).show();
        });

        // Details may not be loaded yet, so the map can be null or lack the entry and product can
        // be null.
        binding.viewGetText.setOnClickListener(view -> {
            if(billingManager != null) {
                PayDialog payDialog = PayDialog.newInstance();
                HashMap<String, j> skuDetailsMap = billingManager.skuDetailsMap;
                payDialog.product = skuDetailsMap != null ? skuDetailsMap.get("sb_remove_ads") : null;
                // Details are looked up again at tap time, so ones that arrived while the dialog
                // was open are used. With no details the tap does nothing.
                payDialog.okListener = view1 -> {
                    PurchaseFragment fragment = billingManager;
                    HashMap<String, j> detailsMap = fragment.skuDetailsMap;
                    j skuDetails = detailsMap != null ? detailsMap.get("sb_remove_ads") : null;
                    if (skuDetails != null) {
                        f params = new f();
                        params.a = null;
                        params.b = null;
                        params.e = null;
                        params.c = null;
                        params.d = null;
                        params.f = 0;
                        params.g = skuDetails;
                        params.h = false;
                        // Only response code 0 records the SKU as pending; any other code just
                        // shows the billing error toast.
                        g result = launchBillingFlow((d_2) fragment.billingClient, fragment.g(), params);
                        if (result.a == 0) {
                            fragment.pendingSku = skuDetails.a();
                        } else {
                            Toast.makeText(App.instance, R.string.billing_error, Toast.LENGTH_LONG).show();
                        }
                    }
                };
                payDialog.cancelListener = null;
                payDialog.show2(f(), "NotiDialog");
            }
        });

        // launchCount is the value before this launch. On the very first launch on API 23+,
        // guideDismissed makes the first showCheckDialog open the check dialog even if the overlay
        // permission is granted.
        int launchCount = z.d();
        if (launchCount == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            guideDismissed = true;
        }

        if (z.a("KEY_HAS_REVIEW", 0) != 1) {
            // The review prompt shows on counts 6, 9, 12 and so on. After a review, the share
            // prompt takes every count divisible by 3, 0 included.
            if (launchCount > 5 && launchCount % 3 == 0) {
                ReviewDialog dialog = ReviewDialog.newInstance();
                dialog.show2(f(), "ReviewDialog");
            }
        } else {
            if (z.a("KEY_HAS_SHARE", 0) != 1 && launchCount % 3 == 0) {
                ShareDialog dialog = ShareDialog.newInstance();
                dialog.okListener = view -> {
                    AppInfoFactory.shareApp(MainActivity.this);
                    z.b("KEY_HAS_SHARE", 1);
                    Toast.makeText(App.instance, R.string.share_thanks, Toast.LENGTH_LONG).show();
                };
                dialog.cancelListener = null;
                dialog.show2(f(), "ShareDialog");
            }
        }

        // Stored after the prompts, so they all test the count from before this launch.
        z.b("KEY_LAUNCH_COUNT", launchCount + 1);

        refreshRemoveAdsVisibility();
        // Paired with the unregister in onDestroy.
        z.f().registerOnSharedPreferenceChangeListener(this);
        c.m.d.z transaction = new c.m.d.a(f());
        transaction.a(billingManager, null);
        transaction.b();
        // Admin is requested only when the launch asked for it and it is not active yet.
        if (getIntent() != null && getIntent().getBooleanExtra("admin", false) && !AppInfoFactory.isAdminActive()) {
            AppInfoFactory.requestAdmin(MainActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        z.f().unregisterOnSharedPreferenceChangeListener(this);
        c.m.d.z transaction = new c.m.d.a(f());
        transaction.a(billingManager);
        transaction.b();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        SwipeOverlay.refresh(false);

        // onCreate has already stored launchCount + 1 by this point. The check dialog waits for
        // this notice to be dismissed, so the two never open together.
        if (z.d() == 1 && z.a("KEY_HAS_SHOW_GREEN", 0) != 1) {
            NotiDialog dialog = NotiDialog.newInstance();
            dialog.message = getString(R.string.green_desc);
            dialog.dismissListener = dialogInterface -> {
                z.b("KEY_HAS_SHOW_GREEN", 1);
                showCheckDialog();
            };
            dialog.show2(f(), "NotiDialog");
        } else {
            showCheckDialog();
        }

    }

    /**
     * Initialized with the activity, so it already exists when onCreate and the click handlers use
     * it.
     */
    public PurchaseFragment billingManager = new PurchaseFragment();
    public boolean guideDismissed = false;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // TextUtils.equals accepts a null key. The key equals the product id, so a change to it
        // re-evaluates the ads layout.
        if (TextUtils.equals(key, "sb_remove_ads")) {
            Log.d("SwipeBack", "onSharedPreferenceChanged sb_remove_ads " + z.e());
            refreshRemoveAdsVisibility();
        }
    }

    /**
     * guideDismissed is consumed once: it forces the overlay check to fail so the check dialog
     * opens, then resets. The guide opens only the first time both permissions are present, and
     * the flag is set before it starts.
     */
    public final void showCheckDialog() {
        boolean enabled = AppInfoFactory.canDrawOverlay();
        if (guideDismissed) {
            guideDismissed = false;
            enabled = false;
        }
        boolean serviceEnabled = AppInfoFactory.isAccessibilityEnabled(this);
        if (enabled && serviceEnabled) {
            if (z.a("KEY_HAS_SHOW_GUIDE", 0) != 1) {
                z.b("KEY_HAS_SHOW_GUIDE", 1);
                startActivity(new Intent(this, GuideActivity.class));
                Toast.makeText(App.instance, R.string.guide_toast, Toast.LENGTH_LONG).show();
            }
            binding.checkItem.setVisibility(View.GONE);
        } else {
            binding.checkItem.setVisibility(View.VISIBLE);
            ConfirmDialog dialog = ConfirmDialog.newInstance(enabled, serviceEnabled);
            dialog.show2(f(), "CheckDialog");
        }
    }

    public final void refreshRemoveAdsVisibility() {
        binding.adsLayout.setVisibility(z.e() ? View.GONE : View.VISIBLE);
        AdHelper.showSmallBanner(binding.adContainer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed before registering, so a change made while stopped still shows. onStop takes
        // this activity back out of the listener set.
        updateSwipeStatus();
        SwipeOverlay.listeners.add(this);
    }

    @Override
    public void onStop() {
        SwipeOverlay.listeners.remove(this);
        super.onStop();
    }

    @Override
    public void run() {
        updateSwipeStatus();
    }

    public final void updateSwipeStatus() {
        boolean enabled = SwipeOverlay.enabled;
        binding.triggerItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.fab.setImageResource(enabled ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    // Starts the purchase screen for the given params and reports the result to the billing client
    private static g launchBillingFlow(d_2 client, Activity activity, f params) {
        // The checks run in order and the first failure decides the result. The order is client
        // not ready, no SKU, no type, subscriptions unsupported, replacement unsupported, then
        // extra params unsupported.
        if (!client.a()) {
            g result = u.n;
            client.a(result);
            return result;
        }
        // A null skuDetails gives a null sku, so skuDetails is non-null past the sku check.
        j skuDetails = params.g;
        String skuType = skuDetails == null ? null : skuDetails.b.optString("type");
        String sku = skuDetails == null ? null : skuDetails.a();
        boolean hasRewardToken = skuDetails != null && skuDetails.b.has("rewardToken");
        g result;
        if (sku == null) {
            e.a.a.b.a.b("BillingClient", "Please fix the input params. SKU can't be null.");
            result = u.k;
        } else if (skuType == null) {
            e.a.a.b.a.b("BillingClient", "Please fix the input params. SkuType can't be null.");
            result = u.l;
        } else if (skuType.equals("subs") && !client.j) {
            e.a.a.b.a.b("BillingClient", "Current client doesn't support subscriptions.");
            result = u.p;
        } else {
            boolean hasOldSku = params.c != null;
            if (hasOldSku && !client.k) {
                e.a.a.b.a.b("BillingClient", "Current client doesn't support subscriptions update.");
                result = u.q;
            } else {
                // Any extra field or a reward token needs client.l; without it the request is
                // refused with u.h.
                boolean hasExtraParams = params.h || params.b != null || params.a != null || params.e != null
                        || params.f != 0 || skuDetails.b() != null;
                if ((!hasExtraParams || client.l) && (!hasRewardToken || client.l)) {
                    e.a.a.b.a.a("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);
                    Callable callable;
                    if (client.l) {
                        // Empty strings are left out of the bundle rather than sent as empty
                        // values.
                        Bundle extras = new Bundle();
                        extras.putString("playBillingLibraryVersion", client.b);
                        if (params.f != 0) {
                            extras.putInt("prorationMode", params.f);
                        }
                        if (!TextUtils.isEmpty(params.b)) {
                            extras.putString("accountId", params.b);
                        }
                        if (!TextUtils.isEmpty(params.e)) {
                            extras.putString("obfuscatedProfileId", params.e);
                        }
                        if (params.h) {
                            extras.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(params.c)) {
                            extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{params.c})));
                        }
                        if (!TextUtils.isEmpty(params.d)) {
                            extras.putString("oldSkuPurchaseToken", params.d);
                        }
                        if (!TextUtils.isEmpty(params.a)) {
                            extras.putString("developerId", params.a);
                        }
                        if (client.n && client.r) {
                            extras.putBoolean("enablePendingPurchases", true);
                        }
                        if (!skuDetails.b.optString("skuDetailsToken").isEmpty()) {
                            extras.putString("skuDetailsToken", skuDetails.b.optString("skuDetailsToken"));
                        }
                        if (!TextUtils.isEmpty(skuDetails.b())) {
                            extras.putString("skuPackageName", skuDetails.b());
                        }
                        // childDirected and underAgeOfConsent go only with a reward token, and
                        // only when nonzero.
                        if (hasRewardToken) {
                            extras.putString("rewardToken", skuDetails.b.optString("rewardToken"));
                            if (client.f != 0) {
                                extras.putInt("childDirected", client.f);
                            }
                            if (client.g != 0) {
                                extras.putInt("underAgeOfConsent", client.g);
                            }
                        }
                        if (!TextUtils.isEmpty(client.t)) {
                            extras.putString("accountName", client.t);
                        }
                        // Example: client.n set gives 9; client.n unset with params.h gives 7;
                        // neither gives 6.
                        int apiVersion = client.n ? 9 : params.h ? 7 : 6;
                        callable = new n(client, apiVersion, sku, skuType, extras);
                    } else {
                        callable = hasOldSku ? new m(client, params, sku) : new p(client, sku, skuType);
                    }
                    // Both the task and the wait are capped at 5000 ms. A timeout or cancellation
                    // yields u.o, and any other exception yields u.n.
                    Future future = client.a(callable, 5000L, null);
                    try {
                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = e.a.a.b.a.b(buyIntentBundle, "BillingClient");
                        String debugMessage = e.a.a.b.a.a(buyIntentBundle, "BillingClient");
                        // A nonzero code is passed to client.d.b.a_4 and returned at once,
                        // skipping client.a(result) at the end.
                        if (responseCode != 0) {
                            e.a.a.b.a.b("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            g.a builder = g.a();
                            builder.a = responseCode;
                            builder.b = debugMessage;
                            result = builder.a();
                            client.d.b.a_4.a(result, null);
                            return result;
                        }
                        // On success ProxyBillingActivity gets the pending buy intent and the
                        // result receiver, and the method returns without calling
                        // client.a(result).
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("result_receiver", client.u_2);
                        intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                        return u.m;
                    } catch (TimeoutException | CancellationException ex) {
                        e.a.a.b.a.b("BillingClient",
                                "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                        result = u.o;
                    } catch (Exception ex) {
                        e.a.a.b.a.b("BillingClient",
                                "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                        result = u.n;
                    }
                } else {
                    e.a.a.b.a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                    result = u.h;
                }
            }
        }
        client.a(result);
        return result;
    }
}
