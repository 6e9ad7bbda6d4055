/*
 * Holds at most one app open ad and counts it as usable for four hours after it arrives. loadAd()
 * does nothing when ads are removed or a fresh ad is already held; otherwise it requests a
 * portrait ad, and its callback stores the ad and its load time. AppOpenCallback runs the rest of
 * the cycle through the public fields: it toggles the static isShowing flag, clears appOpenAd on
 * dismissal and calls showView() to reveal view.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import app.util.Prefs;

import cc.rome753.swipeback.App;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager {
    public static final String adUnitId = AdHelper.adUnitId;
    public AppOpenAd appOpenAd = null;

    public static boolean isShowing = false;
    public long loadTime = 0;
    public long lastShownTime = 0;
    /**
     * 300 * 1000 ms, that is five minutes.
     */
    public long showIntervalMillis = 300 * 1000;

    public void loadAd() {

        if (Prefs.isAdsRemoved()) {
            return;
        }

        if (isAdAvailable()) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Epoch milliseconds, the base for the age check in isAdAvailable.
                loadTime = (new Date()).getTime();
                Log.d("AppOpenManager", "load ad onAppOpenAdLoaded");
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("AppOpenManager", loadAdError.toString());
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        App context = App.instance;
        String unitId = AppOpenManager.adUnitId;
        AppInfoFactory.checkNotNull(context, "Context cannot be null.");
        AppInfoFactory.checkNotNull(unitId, "adUnitId cannot be null.");
        AppInfoFactory.checkNotNull(request, "AdRequest cannot be null.");
        // Loads a portrait app open ad; the result comes back through loadCallback.
        AppOpenAd.load(context, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        Log.d("AppOpenManager", "load ad start");
    }

    public boolean isAdAvailable() {
        // A loaded ad is used for up to four hours.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * Requires view to be set; AppOpenCallback checks it for null before posting this call.
     */
    public void showView() {
        view.setVisibility(View.VISIBLE);
    }

    public View view;

}
