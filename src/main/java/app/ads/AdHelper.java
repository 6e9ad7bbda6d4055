/*
 * Creates the app's interstitial and banner ads through static helpers, each checking
 * Prefs.isAdsRemoved() first, so removed ads give a null interstitial or a hidden container.
 * showBanner is the common banner path, and the show* wrappers differ only in the unit id and size
 * they pass. The ad listeners log lifecycle events under the "adlog" tag, and the interstitial's
 * listener also requests a new ad whenever one closes. The shared AppOpenManager kept here takes
 * its unit id from adUnitId when its class initializes.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.Prefs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {

    /**
     * Copied once into AppOpenManager.adUnitId when that class initializes, so assigning this
     * field later does not change the app open unit id.
     */
    public static String adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    /**
     * Created when AdHelper is first used, but it requests nothing until loadAd() is called on it.
     */
    public static final AppOpenManager appOpenManager = new AppOpenManager();

    public static InterstitialAd createInterstitialAd(Context context) {

        if (Prefs.isAdsRemoved()) {
            // Callers must handle null once ads are removed.
            return null;
        }

        // The ad starts loading right away, before the listener is attached, so the caller gets an
        // object that is already fetching.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("adlog", "InterstitialAd onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("adlog", "InterstitialAd onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.d("adlog", "InterstitialAd onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d("adlog", "InterstitialAd onAdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.d("adlog", "InterstitialAd onAdClosed");
                // Requests a fresh ad as each one closes, so the same object is ready for the next
                // show without the caller reloading it.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("adlog", "InterstitialAd onAdLeftApplication");
            }
        });
        return interstitialAd;
    }

    public static void showDefaultBanner(ViewGroup parent) {
        // Default, top, footer and list banners share AdSize.BANNER and differ only by unit id.
        showBanner(parent, "YOUR_DEFAULT_BANNER_AD_UNIT_ID", AdSize.BANNER);
    }

    /**
     * Hides parent and returns when ads are removed; otherwise shows parent and fills it with a
     * new AdView of the given size and unit id.
     */
    public static void showBanner(ViewGroup parent, String adUnitId, AdSize adSize) {

        if (Prefs.isAdsRemoved()) {
            parent.setVisibility(View.GONE);
            return;
        }
        try {
            // Reset to visible because an earlier call made while ads were removed may have left
            // the container GONE.
            parent.setVisibility(View.VISIBLE);
            final AdView adView = new AdView(parent.getContext());
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            // An AdView left by an earlier call is replaced, so the parent holds one banner.
            parent.removeAllViews();
            parent.addView(adView);
            // The request is made only after the view is attached to parent.
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("adlog", "adView onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("adlog", "adView onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                    Log.d("adlog", "adView onAdOpened");
                }

                @Override
                public void onAdClicked() {
                    Log.d("adlog", "adView onAdClicked");
                }

                @Override
                public void onAdImpression() {
                    Log.d("adlog", "adView onAdImpression");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.d("adlog", "adView onAdLeftApplication");
                }
            });
        } catch (Exception e) {
            // A banner that fails to set up is simply skipped.
        }
    }

    public static void showTopBanner(ViewGroup parent) {
        showBanner(parent, "YOUR_TOP_BANNER_AD_UNIT_ID", AdSize.BANNER);
    }

    /**
     * The only variant with a different size, MEDIUM_RECTANGLE, a 300x250 dp slot instead of the
     * standard banner.
     */
    public static void showSmallBanner(ViewGroup parent) {
        showBanner(parent, "YOUR_SMALL_BANNER_AD_UNIT_ID", AdSize.MEDIUM_RECTANGLE);
    }

    public static void showFooterBanner(ViewGroup parent) {
        showBanner(parent, "YOUR_FOOTER_BANNER_AD_UNIT_ID", AdSize.BANNER);
    }

    public static void showListBanner(ViewGroup parent) {
        showBanner(parent, "YOUR_LIST_BANNER_AD_UNIT_ID", AdSize.BANNER);
    }

}
