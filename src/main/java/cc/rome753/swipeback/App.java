/*
 * Application subclass that, when the process starts, publishes itself as App.instance, loads the
 * two saved action lists, starts the swipe service, refreshes the overlay and initialises Mobile
 * Ads. It also registers itself as its own activity lifecycle callback. It counts started
 * activities and tracks the current one. When the count goes from 0 to 1, meaning the app has come
 * to the foreground, it may show an app open ad.
 */
package cc.rome753.swipeback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import app.util.Prefs;

import app.panel.SwipeOverlay;
import app.action.ActionPrefs;
import app.ads.AdHelper;
import app.ads.AppOpenCallback;
import app.ads.AppOpenManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class App extends Application implements Application.ActivityLifecycleCallbacks {

    public static App instance;
    public Activity currentActivity;
    public int startedActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("chao", "Swipe back App onCreate");
        // Set first, because the screens and the receiver in this package use App.instance as
        // their context.
        instance = this;
        ActionPrefs.current.load("actions");
        ActionPrefs.defaults.load("actions_right");
        // A failure to start the service is ignored so that app startup continues. startService
        // can throw, for example when called from the background on Android 8.0 and later.
        try {
            startSwipeService(this);
        } catch (Exception e) {

        }
        SwipeOverlay.refresh(false);

        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("chao", "MobileAds onInitializationComplete");
            }
        };
        MobileAds.initialize(this, listener);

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
        // Raised here and lowered in onActivityStopped. When the user switches between two
        // activities, the new one starts before the old one stops, so the count stays above 0 and
        // no ad is shown.
        ++startedActivityCount;
        currentActivity = activity;

        if (startedActivityCount == 1) {
            AppOpenManager manager = AdHelper.appOpenManager;
            // The ad needs ads not removed, a launch count above 1 and at least showIntervalMillis
            // ms since lastShownTime. elapsedRealtime is not affected by wall clock changes.
            if (!Prefs.isAdsRemoved() && Prefs.getLaunchCount() > 1
                    && SystemClock.elapsedRealtime() - manager.lastShownTime >= manager.showIntervalMillis) {
                if (!AppOpenManager.isShowing && manager.isAdAvailable()) {
                    Log.d("AppOpenManager", "Will show ad.");
                    AppOpenCallback callback = new AppOpenCallback(manager);
                    // Hide the activity content while the app open ad is shown
                    View content = activity.getWindow().findViewById(android.R.id.content);
                    manager.view = content;
                    if (content != null) {
                        content.setVisibility(View.INVISIBLE);
                    }
                    // The time is recorded before show, so the interval counts from this attempt.
                    manager.lastShownTime = SystemClock.elapsedRealtime();
                    manager.appOpenAd.show(activity, callback);
                } else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    // When no ad can be shown, a new one is requested so that one may be ready on
                    // a later return to the foreground.
                    manager.loadAd();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
        // Cleared when any activity is destroyed, not only the current one.
        currentActivity = null;
    }
}
