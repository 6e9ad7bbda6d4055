package cc.rome753.swipeback.utils;

import android.content.Context;
import android.util.Log;

import c.n.e_2;
import c.n.g;
import c.n.h;
import c.n.i;
import c.n.o;

import com.facebook.ads.InterstitialAd;

/**
 * ON_DESTROY observer that holds the interstitial. The context must be an h, or the cast in
 * onDestroy throws ClassCastException.
 */
public final class AdUtils$4 implements g {
    public final Context context;
    public final InterstitialAd interstitialAd;

    @o(e_2.a.ON_DESTROY)
    public void onDestroy() {
        Log.d("adlog", "Lifecycle.Event.ON_DESTROY");
        // Stop observing and release the interstitial ad
        i lifecycle = (i)((h)context).a();
        lifecycle.a_4.remove(this);
        interstitialAd.destroy();
    }

    public AdUtils$4(Context context, InterstitialAd interstitialAd) {
        this.context = context;
        this.interstitialAd = interstitialAd;
    }
}
