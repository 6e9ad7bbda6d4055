package cc.rome753.swipeback.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.Prefs;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

public class AdUtils {

    public static void loadBannerAd(ViewGroup parent, String id, AdSize adSize) {
        // Once ads are removed the container is hidden and no AdView is created. Otherwise it is
        // set VISIBLE, which undoes a GONE left by an earlier call.
        if (Prefs.isAdsRemoved()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        final AdView adView = new AdView(parent.getContext(), id, adSize);
        parent.addView(adView);
        final AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("adlog", "ad onError " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("adlog", "ad onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("adlog", "ad onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("adlog", "ad onLoggingImpression");
            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
        Context context = parent.getContext();
        // Only a context that is a LifecycleOwner gets the ON_DESTROY cleanup. With any other
        // context, adView.destroy() is never called here.
        if (context instanceof LifecycleOwner) {
            // Release the ad view when the owning lifecycle is destroyed
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    Log.d("adlog", "Lifecycle.Event.ON_DESTROY");
                    ((LifecycleOwner) context).getLifecycle().removeObserver(this);
                    adView.destroy();
                }
            });
        }
    }

    /**
     * ON_DESTROY observer that holds the interstitial. The context must be a LifecycleOwner, or the
     * cast in onDestroy throws ClassCastException.
     */
    public static final class InterstitialDestroyObserver implements LifecycleObserver {
        public final Context context;
        public final InterstitialAd interstitialAd;

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            Log.d("adlog", "Lifecycle.Event.ON_DESTROY");
            // Stop observing and release the interstitial ad
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
            interstitialAd.destroy();
        }

        public InterstitialDestroyObserver(Context context, InterstitialAd interstitialAd) {
            this.context = context;
            this.interstitialAd = interstitialAd;
        }
    }
}
