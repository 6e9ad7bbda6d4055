// Stand-in for the Google Mobile Ads SDK's AdListener (not served): the callbacks the app overrides,
// under the names it overrides. The stand-ins only ever call onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * An ad loaded.
     */
    public void v() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * An ad opened.
     */
    public void x() {
    }

    /**
     * An ad was clicked.
     */
    public void l() {
    }

    /**
     * An ad closed.
     */
    public void n() {
    }

    /**
     * An ad made an impression.
     */
    public void o() {
    }

    /**
     * A click left the application.
     */
    public void q() {
    }
}
