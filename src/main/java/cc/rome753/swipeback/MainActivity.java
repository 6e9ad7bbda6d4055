/*
 * Hosts the settings screen: onCreate binds toggles to Prefs keys, opens the other settings
 * screens from list items, picks review, share, check and purchase dialogs by launch count, and
 * adds a PurchaseFragment that onDestroy removes. Lifecycle calls keep the views in step with
 * shared state. onStart adds the activity to SwipeOverlay.listeners so run() can redraw the
 * trigger item and fab, and onStop removes it. A SharedPreferences listener redraws the ad area
 * when sb_remove_ads changes. The buy dialog passes its product to launchBillingFlow, which checks
 * client capabilities, builds and waits on a buy-intent request, and starts ProxyBillingActivity
 * on success.
 */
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
import androidx.fragment.app.FragmentTransaction;

import app.util.Prefs;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.util.BillingHelper;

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

import app.billing.BillingClientImpl;
import app.billing.SkuParams;
import app.billing.BillingResult;
import app.billing.SkuDetails;
import app.billing.SubscriptionQueryTask;
import app.billing.BundleQueryTask;
import app.billing.BuyIntentTask;
import app.billing.BillingResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Runnable {

    /**
     * Assigned in onCreate; updateSwipeStatus, showCheckDialog and refreshRemoveAdsVisibility all
     * read it, so they depend on onCreate having run first.
     */
    public SettingsBaseBinding binding;

    /**
     * Starts this activity in a fresh task, clearing any existing one, with the admin extra that
     * onCreate checks. NEW_TASK also lets a non-activity context make the call.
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
        setSupportActionBar(toolbar);

        // Each toggle stores 1 for on and 0 for off; a missing key reads as 1, so vibration and
        // sound start enabled.
        binding.vibrItem.toggle.setChecked(Prefs.getInt("KEY_VIBRATE", 1) == 1);
        binding.vibrItem.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> Prefs.putInt("KEY_VIBRATE", isChecked ? 1 : 0));
        binding.soundItem.toggle.setChecked(Prefs.getInt("KEY_SOUND", 1) == 1);
        binding.soundItem.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> Prefs.putInt("KEY_SOUND", isChecked ? 1 : 0));
        binding.notiItem.toggle.setChecked(Prefs.isNotificationEnabled());
        // Turning notifications on takes effect only when the dialog's OK is pressed. Cancel sets
        // the toggle back to false, which runs this listener again through the else branch,
        // storing 0 and restarting the service. Turning off stores 0 at once.
        binding.notiItem.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                NotiDialog dialog = NotiDialog.newInstance();
                dialog.okListener = view -> {
                    Prefs.putInt("KEY_SHOW_NOTI", 1);
                    App.startSwipeService(this);
                };
                dialog.cancelListener = view -> binding.notiItem.toggle.setChecked(false);
                dialog.show(getSupportFragmentManager(), "NotiDialog");

            } else {
                Prefs.putInt("KEY_SHOW_NOTI", 0);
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

        // The check item's visibility is set by showCheckDialog, which hides it once both
        // permissions are present.
        binding.checkItem.title.setTextColor(Color.RED);
        binding.checkItem.setOnClickListener(view -> {
            // A click shows the permission state as it is now, without the forceCheckDialog
            // override that showCheckDialog applies.
            ConfirmDialog dialog = ConfirmDialog.newInstance(AppInfoFactory.canDrawOverlay(), AppInfoFactory.isAccessibilityEnabled(MainActivity.this));
            dialog.show(getSupportFragmentManager(), "CheckDialog");
        });

        // Only flips the global switch and shows a toast; the fab icon and trigger item are
        // redrawn by updateSwipeStatus, through run() or the next onStart.
        binding.fab.setOnClickListener(view -> {
            boolean enabled = !SwipeOverlay.enabled;
            SwipeOverlay.setEnabled(enabled);
            Toast.makeText(this, enabled ? R.string.swipe_enabled : R.string.swipe_disabled, Toast.LENGTH_LONG).show();
        });

        binding.viewGet.setOnClickListener(view -> {
            // Nothing opens while billingManager is null. product is null when the details map is
            // not loaded or lacks sb_remove_ads, and the buy button then does nothing.
            if(billingManager != null) {
                PayDialog payDialog = PayDialog.newInstance();
                HashMap<String, SkuDetails> skuDetailsMap = billingManager.skuDetailsMap;
                payDialog.product = skuDetailsMap != null ? skuDetailsMap.get("sb_remove_ads") : null;
                payDialog.buyListener = view1 -> {
                    PurchaseFragment fragment = billingManager;
                    HashMap<String, SkuDetails> detailsMap = fragment.skuDetailsMap;
                    SkuDetails skuDetails = detailsMap != null ? detailsMap.get("sb_remove_ads") : null;
                    if (skuDetails != null) {
                        // Only skuDetails carries a value, so in launchBillingFlow hasOldSku is
                        // false and hasExtraParams depends only on the product's package name.
                        SkuParams params = new SkuParams();
                        params.developerId = null;
                        params.accountId = null;
                        params.obfuscatedProfileId = null;
                        params.oldSku = null;
                        params.oldSkuPurchaseToken = null;
                        params.prorationMode = 0;
                        params.skuDetails = skuDetails;
                        params.vrPurchaseFlow = false;
                        // billingClient is cast to BillingClientImpl, which launchBillingFlow
                        // needs for its capability flags and task execution.
                        BillingResult result = launchBillingFlow((BillingClientImpl) fragment.billingClient, fragment.getActivity(), params);
                        // Only a zero code stores the product id in pendingSku; any other code
                        // shows the billing error toast.
                        if (result.responseCode == 0) {
                            fragment.pendingSku = skuDetails.getProductId();
                        } else {
                            Toast.makeText(App.instance, R.string.billing_error, Toast.LENGTH_LONG).show();
                        }
                    }
                };
                payDialog.cancelListener = null;
                payDialog.show(getSupportFragmentManager(), "NotiDialog");
            }
        });

        // launchCount is the value before this launch. On the very first launch on API 23+,
        // forceCheckDialog makes the first showCheckDialog open the check dialog even if the
        // overlay permission is granted.
        int launchCount = Prefs.getLaunchCount();
        if (launchCount == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            forceCheckDialog = true;
        }

        // Example: before any review, launch counts 6, 9 and 12 show the review dialog, while 0 to
        // 5 never do. Once reviewed, the share dialog shows at every count divisible by 3,
        // including 0, until it has been shared.
        if (Prefs.getInt("KEY_HAS_REVIEW", 0) != 1) {
            if (launchCount > 5 && launchCount % 3 == 0) {
                ReviewDialog dialog = ReviewDialog.newInstance();
                dialog.show(getSupportFragmentManager(), "ReviewDialog");
            }
        } else {
            if (Prefs.getInt("KEY_HAS_SHARE", 0) != 1 && launchCount % 3 == 0) {
                ShareDialog dialog = ShareDialog.newInstance();
                dialog.shareListener = view -> {
                    AppInfoFactory.shareApp(MainActivity.this);
                    Prefs.putInt("KEY_HAS_SHARE", 1);
                    Toast.makeText(App.instance, R.string.share_thanks, Toast.LENGTH_LONG).show();
                };
                dialog.cancelListener = null;
                dialog.show(getSupportFragmentManager(), "ShareDialog");
            }
        }

        // Written after the checks above so they see the count from before this launch; onResume
        // runs later and reads the new value, which is 1 on a first launch.
        Prefs.putInt("KEY_LAUNCH_COUNT", launchCount + 1);

        refreshRemoveAdsVisibility();
        // Registered here and unregistered in onDestroy, so the ad area only tracks preference
        // changes while this activity exists.
        Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added with no container and no tag. commitAllowingStateLoss lets the add go through even
        // after state has been saved.
        transaction.add(billingManager, null);
        transaction.commitAllowingStateLoss();
        // Device admin is requested only when the admin extra from startAdminMode is present and
        // admin is not already active.
        if (getIntent() != null && getIntent().getBooleanExtra("admin", false) && !AppInfoFactory.isAdminActive()) {
            AppInfoFactory.requestAdmin(MainActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes the same instance that onCreate added, before super.onDestroy.
        transaction.remove(billingManager);
        transaction.commitAllowingStateLoss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        SwipeOverlay.refresh(false);

        // The green dialog shows when the stored count is 1, which onCreate's increment makes true
        // on a first launch, until it has been dismissed once. showCheckDialog then runs from its
        // dismiss listener, so the check dialog follows it instead of opening at the same time.
        // Every other resume calls showCheckDialog directly.
        if (Prefs.getLaunchCount() == 1 && Prefs.getInt("KEY_HAS_SHOW_GREEN", 0) != 1) {
            NotiDialog dialog = NotiDialog.newInstance();
            dialog.message = getString(R.string.green_desc);
            dialog.dismissListener = dialogInterface -> {
                Prefs.putInt("KEY_HAS_SHOW_GREEN", 1);
                showCheckDialog();
            };
            dialog.show(getSupportFragmentManager(), "NotiDialog");
        } else {
            showCheckDialog();
        }

    }

    /**
     * Created with the activity, added in onCreate and removed in onDestroy. Its skuDetailsMap and
     * billingClient supply the buy flow.
     */
    public PurchaseFragment billingManager = new PurchaseFragment();
    public boolean forceCheckDialog = false;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // TextUtils.equals also accepts a null key without throwing.
        if (TextUtils.equals(key, "sb_remove_ads")) {
            Log.d("SwipeBack", "onSharedPreferenceChanged sb_remove_ads " + Prefs.isAdsRemoved());
            refreshRemoveAdsVisibility();
        }
    }

    /**
     * forceCheckDialog is consumed once: it forces the overlay check to fail so the check dialog
     * opens, then resets. The guide opens only the first time both permissions are present, and
     * the flag is set before it starts.
     */
    public final void showCheckDialog() {
        boolean enabled = AppInfoFactory.canDrawOverlay();
        if (forceCheckDialog) {
            forceCheckDialog = false;
            enabled = false;
        }
        boolean serviceEnabled = AppInfoFactory.isAccessibilityEnabled(this);
        // Example: on a first launch on API 23+ with both permissions granted, enabled is forced
        // false, so the check item stays visible and ConfirmDialog opens with false and true. On
        // the next call both are true, so the item hides and the guide opens the one time
        // KEY_HAS_SHOW_GUIDE is unset.
        if (enabled && serviceEnabled) {
            if (Prefs.getInt("KEY_HAS_SHOW_GUIDE", 0) != 1) {
                Prefs.putInt("KEY_HAS_SHOW_GUIDE", 1);
                startActivity(new Intent(this, GuideActivity.class));
                Toast.makeText(App.instance, R.string.guide_toast, Toast.LENGTH_LONG).show();
            }
            binding.checkItem.setVisibility(View.GONE);
        } else {
            binding.checkItem.setVisibility(View.VISIBLE);
            ConfirmDialog dialog = ConfirmDialog.newInstance(enabled, serviceEnabled);
            dialog.show(getSupportFragmentManager(), "CheckDialog");
        }
    }

    public final void refreshRemoveAdsVisibility() {
        // The ad row hides once ads are removed, but the banner call runs either way.
        binding.llAds.setVisibility(Prefs.isAdsRemoved() ? View.GONE : View.VISIBLE);
        AdHelper.showSmallBanner(binding.adContainer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws before subscribing, so the views are correct even if no change arrives. onStop
        // unsubscribes, so run() is not reached through the listeners while the activity is
        // stopped.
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
        // Runnable entry used while this activity sits in SwipeOverlay.listeners.
        updateSwipeStatus();
    }

    public final void updateSwipeStatus() {
        boolean enabled = SwipeOverlay.enabled;
        // Trigger settings are shown only while swipe is enabled. The fab shows pause while swipe
        // runs and play while it is stopped.
        binding.triggerItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.fab.setImageResource(enabled ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    // Starts the purchase screen for the given params and reports the result to the billing client
    private static BillingResult launchBillingFlow(BillingClientImpl client, Activity activity, SkuParams params) {
        // A client that is not ready gets DISCONNECTED, logged, before any params are read.
        if (!client.isReady()) {
            BillingResult result = BillingResponse.DISCONNECTED;
            client.logBillingResult(result);
            return result;
        }
        SkuDetails skuDetails = params.skuDetails;
        String skuType = skuDetails == null ? null : skuDetails.jsonObject.optString("type");
        String sku = skuDetails == null ? null : skuDetails.getProductId();
        boolean hasRewardToken = skuDetails != null && skuDetails.jsonObject.has("rewardToken");
        BillingResult result;
        // Checks run in order: SKU, type, subscription support, subscription update support, then
        // extra params. The first one that fails picks the returned response, and it is logged at
        // the end.
        if (sku == null) {
            BillingHelper.logWarn("BillingClient", "Please fix the input params. SKU can't be null.");
            result = BillingResponse.NULL_SKU;
        } else if (skuType == null) {
            BillingHelper.logWarn("BillingClient", "Please fix the input params. SkuType can't be null.");
            result = BillingResponse.NULL_SKU_TYPE;
        } else if (skuType.equals("subs") && !client.isSubscriptionSupported) {
            BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
            result = BillingResponse.SUBSCRIPTIONS_NOT_SUPPORTED;
        } else {
            // hasOldSku picks the update check here. Without extra params support it also chooses
            // SubscriptionQueryTask over BuyIntentTask.
            boolean hasOldSku = params.oldSku != null;
            if (hasOldSku && !client.isSubscriptionUpdateSupported) {
                BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions update.");
                result = BillingResponse.SUBSCRIPTION_UPDATE_NOT_SUPPORTED;
            } else {
                // Any extra field or a reward token needs client.isExtraParamsSupported; without it
                // the request is refused with BillingResponse.EXTRA_PARAMS_NOT_SUPPORTED.
                boolean hasExtraParams = params.vrPurchaseFlow || params.accountId != null || params.developerId != null || params.obfuscatedProfileId != null
                        || params.prorationMode != 0 || skuDetails.getPackageName() != null;
                if ((!hasExtraParams || client.isExtraParamsSupported) && (!hasRewardToken || client.isExtraParamsSupported)) {
                    BillingHelper.logVerbose("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);
                    Callable callable;
                    // With extra params support every request goes through BundleQueryTask. The
                    // bundle always carries the library version and adds only non-empty or
                    // non-zero fields.
                    if (client.isExtraParamsSupported) {
                        Bundle extras = new Bundle();
                        extras.putString("playBillingLibraryVersion", client.sdkVersion);
                        if (params.prorationMode != 0) {
                            extras.putInt("prorationMode", params.prorationMode);
                        }
                        if (!TextUtils.isEmpty(params.accountId)) {
                            extras.putString("accountId", params.accountId);
                        }
                        if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                            extras.putString("obfuscatedProfileId", params.obfuscatedProfileId);
                        }
                        if (params.vrPurchaseFlow) {
                            extras.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(params.oldSku)) {
                            extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{params.oldSku})));
                        }
                        if (!TextUtils.isEmpty(params.oldSkuPurchaseToken)) {
                            extras.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken);
                        }
                        if (!TextUtils.isEmpty(params.developerId)) {
                            extras.putString("developerId", params.developerId);
                        }
                        if (client.isInAppSupported && client.pendingPurchasesEnabled) {
                            extras.putBoolean("enablePendingPurchases", true);
                        }
                        if (!skuDetails.jsonObject.optString("skuDetailsToken").isEmpty()) {
                            extras.putString("skuDetailsToken", skuDetails.jsonObject.optString("skuDetailsToken"));
                        }
                        if (!TextUtils.isEmpty(skuDetails.getPackageName())) {
                            extras.putString("skuPackageName", skuDetails.getPackageName());
                        }
                        // childDirected and underAgeOfConsent are sent only with a reward token,
                        // and only when they are non-zero.
                        if (hasRewardToken) {
                            extras.putString("rewardToken", skuDetails.jsonObject.optString("rewardToken"));
                            if (client.childDirected != 0) {
                                extras.putInt("childDirected", client.childDirected);
                            }
                            if (client.underAgeOfConsent != 0) {
                                extras.putInt("underAgeOfConsent", client.underAgeOfConsent);
                            }
                        }
                        if (!TextUtils.isEmpty(client.accountName)) {
                            extras.putString("accountName", client.accountName);
                        }
                        // Example: client.isInAppSupported set gives 9; client.isInAppSupported unset
                        // with params.vrPurchaseFlow gives 7; neither gives 6.
                        int apiVersion = client.isInAppSupported ? 9 : params.vrPurchaseFlow ? 7 : 6;
                        callable = new BundleQueryTask(client, apiVersion, sku, skuType, extras);
                    } else {
                        callable = hasOldSku ? new SubscriptionQueryTask(client, params, sku) : new BuyIntentTask(client, sku, skuType);
                    }
                    // Both the task and the wait are capped at 5000 ms. A timeout or cancellation
                    // yields BillingResponse.TIMEOUT, and any other exception yields
                    // BillingResponse.DISCONNECTED.
                    Future future = client.executeAsync(callable, 5000L, null);
                    try {
                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        // Both the code and the debug message come from the returned bundle,
                        // through BillingHelper.
                        int responseCode = BillingHelper.getResponseCodeFromBundle(buyIntentBundle, "BillingClient");
                        String debugMessage = BillingHelper.getDebugMessageFromBundle(buyIntentBundle, "BillingClient");
                        // A nonzero code is passed to client.purchaseManager.receiver.listener and
                        // returned at once, skipping client.logBillingResult(result) at the end.
                        if (responseCode != 0) {
                            BillingHelper.logWarn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            BillingResult.Builder builder = BillingResult.newBuilder();
                            builder.responseCode = responseCode;
                            builder.debugMessage = debugMessage;
                            result = builder.build();
                            client.purchaseManager.receiver.listener.onPurchasesUpdated(result, null);
                            return result;
                        }
                        // On success ProxyBillingActivity gets the pending buy intent and the
                        // result receiver, and the method returns without calling
                        // client.logBillingResult(result).
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("result_receiver", client.resultReceiver);
                        // ProxyBillingActivity gets the pending intent from the bundle's
                        // BUY_INTENT entry.
                        intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                        return BillingResponse.OK;
                    } catch (TimeoutException | CancellationException ex) {
                        BillingHelper.logWarn("BillingClient",
                                "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                        result = BillingResponse.TIMEOUT;
                    } catch (Exception ex) {
                        BillingHelper.logWarn("BillingClient",
                                "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                        result = BillingResponse.DISCONNECTED;
                    }
                } else {
                    BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
                    result = BillingResponse.EXTRA_PARAMS_NOT_SUPPORTED;
                }
            }
        }
        // Reached only by the validation failures, timeouts and exceptions; the success and
        // nonzero-code paths have already returned.
        client.logBillingResult(result);
        return result;
    }
}
