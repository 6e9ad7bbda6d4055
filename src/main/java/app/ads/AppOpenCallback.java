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
            // 10 * 100 = 1000 ms, so the view reappears after one second.
            view.postDelayed(() -> manager.showView(), 10 * 100);
        }
    }

    @Override
    public void a() {
        // appOpenAd is cleared first; otherwise isAdAvailable stays true and loadAd returns
        // without loading.
        manager.appOpenAd = null;
        AppOpenManager.isShowing = false;
        manager.loadAd();
    }

    @Override
    public void b() {
        AppOpenManager.isShowing = true;
        View view = manager.view;
        if (view != null) {
            view.postDelayed(() -> manager.showView(), 10 * 100);
        }
    }
}
