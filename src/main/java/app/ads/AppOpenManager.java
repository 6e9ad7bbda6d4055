package app.ads;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import c.w.z;

import cc.rome753.swipeback.App;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import e.b.b.a.e.a.al2;
import e.b.b.a.e.a.bl2;
import e.b.b.a.e.a.em2;
import e.b.b.a.e.a.gl2;
import e.b.b.a.e.a.lb;
import e.b.b.a.e.a.ol2;
import e.b.b.a.e.a.pk2;
import e.b.b.a.e.a.rg2;
import e.b.b.a.e.a.rk2;
import e.b.b.a.e.a.vn2;

import java.util.Date;

/**
 * Holds at most one app open ad together with the time it loaded.
 */
public class AppOpenManager {
    public static final String adUnitId = AdHelper.adUnitId;
    public AppOpenAd appOpenAd = null;

    /**
     * Static, so it is shared by every instance; AppOpenCallback sets and clears it.
     */
    public static boolean isShowing = false;
    public long loadTime = 0;
    public long lastShownTime = 0;
    /**
     * 300 * 1000 = 300000 ms, five minutes.
     */
    public long expiryMillis = 300 * 1000;

    public void loadAd() {

        if (z.e()) {
            return;
        }

        // A loaded ad younger than four hours is kept and no request is made.
        if (isAdAvailable()) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // This timestamp drives the age check in isAdAvailable.
                loadTime = (new Date()).getTime();
                Log.d("AppOpenManager", "load ad onAppOpenAdLoaded");
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("AppOpenManager", loadAdError.toString());
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        App context = App.instance;
        String unitId = AppOpenManager.adUnitId;
        AppInfoFactory.checkNotNull(context, "Context cannot be null.");
        AppInfoFactory.checkNotNull(unitId, "adUnitId cannot be null.");
        AppInfoFactory.checkNotNull(request, "AdRequest cannot be null.");
        vn2 requestData = request.a;
        lb adapterCreator = new lb();
        // Loads the app open ad through the SDK's ad manager.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            rk2 adSize = rk2.d();
            bl2 clientApi = ol2.j.b;
            em2 adManager = (em2) new gl2(clientApi, context, adSize, unitId, adapterCreator).a(context, false);
            adManager.a(new al2(1));
            // The load callback is attached before the request is sent on the next line.
            adManager.a(new rg2(loadCallback));
            adManager.b(pk2.a(context, requestData));
        } catch (RemoteException e) {
            AppInfoFactory.logError("#007 Could not call remote method.", e);
        }
        // Logged even when the remote call failed.
        Log.d("AppOpenManager", "load ad start");
    }

    public boolean isAdAvailable() {
        // A loaded ad is used for up to four hours.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    public void showView() {
        // view must be set first; while it is null this throws NullPointerException.
        view.setVisibility(View.VISIBLE);
    }

    public View view;

}
