// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (not served): the callbacks the
// app overrides, for a full-screen ad being shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /**
     * The full-screen ad was dismissed.
     */
    public void onAdDismissedFullScreenContent() {
    }

    /**
     * The full-screen ad was shown.
     */
    public void onAdShowedFullScreenContent() {
    }
}
