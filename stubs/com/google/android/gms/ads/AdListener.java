// Stand-in for the Google Mobile Ads SDK's AdListener (not served): the callbacks the app
// overrides. The stand-ins only ever call onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * An ad loaded.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * An ad opened.
     */
    public void onAdOpened() {
    }

    /**
     * An ad was clicked.
     */
    public void onAdClicked() {
    }

    /**
     * An ad closed.
     */
    public void onAdClosed() {
    }

    /**
     * An ad made an impression.
     */
    public void onAdImpression() {
    }

    /**
     * A click left the application.
     */
    public void onAdLeftApplication() {
    }
}
