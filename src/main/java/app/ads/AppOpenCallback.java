/*
 * Handles an app open ad's full-screen events for one AppOpenManager. On show or on failure to
 * show, it makes the manager's view visible again after one second. On dismissal, it drops the
 * spent ad, resets the shared isShowing flag and starts the next load.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;


    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        View view = manager.view;
        if (view != null) {
            // The view reappears after one second.
            view.postDelayed(() -> manager.showView(), 1000);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before loadAd() so its availability check fails and a new request is actually
        // made.
        manager.appOpenAd = null;
        AppOpenManager.isShowing = false;
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowing = true;
        View view = manager.view;
        if (view != null) {
            view.postDelayed(() -> manager.showView(), 1000);
        }
    }
}
