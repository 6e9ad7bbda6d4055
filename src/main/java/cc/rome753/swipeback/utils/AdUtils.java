package cc.rome753.swipeback.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import c.n.e_2;
import c.n.g;
import c.n.h;
import c.n.i;
import c.n.o;
import c.u.h0;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class AdUtils {

    public static void loadBannerAd(ViewGroup parent, String id, AdSize adSize) {
        // When h0.d() is true the container is hidden and no AdView is created. Otherwise it is
        // set VISIBLE, which undoes a GONE left by an earlier call.
        if (h0.d()) {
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
        Context c = parent.getContext();
        // Only a context that is an h gets the ON_DESTROY cleanup. With any other context,
        // adView.destroy() is never called here.
        if (c instanceof h) {
            // Release the ad view when the owning lifecycle is destroyed
            ((h) c).a().a(new g() {
                @o(e_2.a.ON_DESTROY)
                public void onDestroy() {
                    Log.d("adlog", "Lifecycle.Event.ON_DESTROY");
                    ((i) ((h) c).a()).a_4.remove(this);
                    adView.destroy();
                }
            });
        }
    }
}
