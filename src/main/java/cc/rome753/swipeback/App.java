package cc.rome753.swipeback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import c.w.z;

import app.panel.SwipeOverlay;
import app.action.ActionPrefs;
import app.ads.AdHelper;
import app.ads.AppInfoFactory;
import app.ads.AppOpenCallback;
import app.ads.AppOpenManager;

import e.b.b.a.e.a.ch2;
import e.b.b.a.e.a.tg2;
import e.b.b.a.e.a.yn2;

/**
 * Application singleton. It counts started activities to detect the app coming to the foreground
 * and may show an app-open ad then.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    public static App instance;
    public Activity currentActivity;
    /**
     * Counts activities that are started but not yet stopped.
     */
    public int startedActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("chao", "Swipe back App onCreate");
        // Set before the steps below, so anything they reach through App.instance sees it.
        instance = this;
        // "actions" loads into current and "actions_right" into defaults.
        ActionPrefs.current.load("actions");
        ActionPrefs.defaults.load("actions_right");
        // startService can throw, for example under background start limits. The failure is
        // ignored so app creation continues.
        try {
            startSwipeService(this);
        } catch (Exception e) {

        }
        SwipeOverlay.refresh(false);

        e.b.b.a.a.z.c_2 listener = new e.b.b.a.a.z.c_2() {
            @Override
            public void a(e.b.b.a.a.z.b_2 initializationStatus) {
                Log.d("chao", "MobileAds onInitializationComplete");
            }
        };
        // The initialization listener only logs.
        yn2.c().a(this, null, listener);

        registerActivityLifecycleCallbacks(this);
    }

    public static void startSwipeService(Context context) {
        Intent intent = new Intent(context, SwipeService.class);
        context.startService(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedActivityCount;
        currentActivity = activity;

        // Only the 0 to 1 step counts as coming to the foreground. When moving between activities,
        // the next onStart runs before the previous onStop, so the count stays above 0.
        if (startedActivityCount == 1) {
            AppOpenManager manager = AdHelper.appOpenManager;
            // The ad needs z.e() false, z.d() above 1 and at least showInterval ms since
            // lastShowTime. elapsedRealtime is not affected by wall clock changes.
            if (!z.e() && z.d() > 1
                    && SystemClock.elapsedRealtime() - manager.lastShowTime >= manager.showInterval) {
                if (!AppOpenManager.isShowingAd && manager.isAdAvailable()) {
                    Log.d("AppOpenManager", "Will show ad.");
                    AppOpenCallback callback = new AppOpenCallback(manager);
                    // Hide the activity content while the app open ad is shown
                    View content = activity.getWindow().findViewById(android.R.id.content);
                    manager.hiddenContent = content;
                    if (content != null) {
                        content.setVisibility(View.INVISIBLE);
                    }
                    // This is stamped before the show call, so a failed call still starts a new
                    // interval.
                    manager.lastShowTime = SystemClock.elapsedRealtime();
                    ch2 ad = (ch2) manager.appOpenAd;
                    try {
                        ad.a.a(new e.b.b.a.c.b_2(activity), new tg2(callback));
                    } catch (RemoteException e) {
                        AppInfoFactory.logError("#007 Could not call remote method.", e);
                    }
                } else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    // If no ad is ready or one is already showing, a new one is requested.
                    manager.fetchAd();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also sets it, so it follows the activity returned to.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedActivityCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity is destroyed, so readers must handle null.
        currentActivity = null;
    }
}
