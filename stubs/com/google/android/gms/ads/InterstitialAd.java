// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served). There is no ad network
// here: a load is reported to the listener as failed (no fill), so it is never loaded and show
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports the failure on the main thread, like a real load, so a listener set right after
     * this call still hears it.
     */
    public void loadAd(AdRequest request) {
        // The unit ID is not checked here; the SDK's loadAd throws IllegalStateException if
        // setAdUnitId was not called first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing: no ad is ever loaded.
     */
    public void show() {
    }
}
