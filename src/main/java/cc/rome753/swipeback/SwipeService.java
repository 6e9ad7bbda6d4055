/*
 * Accessibility service that carries out global actions sent as local broadcasts and turns swipe
 * gestures on or off for the app in front. onCreate loads excluded package names into a static set
 * and registers actionReceiver for GlobalActions broadcasts; onDestroy unregisters it and drops
 * pending posts. Each full-screen accessibility event sets SwipeOverlay's per-app switch from that
 * set and, after a last-app action, performs recents once more. onStartCommand shows or removes a
 * foreground notification whose button restarts the service with a switch extra that flips
 * SwipeOverlay.
 */
package cc.rome753.swipeback;

import android.accessibilityservice.AccessibilityService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.Prefs;

import app.panel.SwipeOverlay;
import app.action.ActionCatalog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeService extends AccessibilityService {

    /**
     * Static and shared across the process. onCreate clears it and refills it from the keys of the
     * exclude preferences, ignoring their values.
     */
    public static Set<String> excludedPackages = new HashSet<>();

    /**
     * Posts run on the main thread; onDestroy clears every pending one.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing extra reads as 0 and is ignored. Any other value goes to performAction as
            // a global action code.
            int action = intent.getIntExtra("action", 0);
            if (action != 0) {
                performAction(action);
            }
        }
    };

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null) {
            return;
        }
        Log.d("SwipeBack", "onAccessibilityEvent " + event.getPackageName() + " fullScreen: " + event.isFullScreen());

        // Events that are not full screen change neither the recents flag nor the per-app switch.
        if(!event.isFullScreen()) {
            return;
        }

        // Example: a last-app action performs recents and sets the flag. The next full-screen
        // event clears it and performs recents again 100 ms later.
        if(recentsPending) {
            recentsPending = false;
            handler.postDelayed(() -> performGlobalAction(GLOBAL_ACTION_RECENTS), 100);
        }

        //根据包括名是否在排除列表来设置手势开关
        String packageName = (String) event.getPackageName();
        // An event without a package name enables gestures.
        if(TextUtils.isEmpty(packageName)) {
            SwipeOverlay.setEnabledByApp(true);
        } else {
            SwipeOverlay.setEnabledByApp(!excludedPackages.contains(packageName));
        }
    }

    @Override
    public void onInterrupt() {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations refresh the overlay the same way; any other value does nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Log.d("SwipeBack", "portrait");
                SwipeOverlay.refresh(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.d("SwipeBack", "landscape");
                SwipeOverlay.refresh(false);
                break;
        }
    }

    @Override
    public void onCreate() {
        Log.d("SwipeBack", "SwipeService onCreate");
        super.onCreate();

        // Cleared before reloading so entries from an earlier instance do not linger.
        excludedPackages.clear();
        Map<String, ?> map = App.instance.getSharedPreferences("exclude", Context.MODE_PRIVATE).getAll();
        if (map != null) {
            excludedPackages.addAll(map.keySet());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("GlobalActions");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onDestroy() {
        Log.d("SwipeBack", "SwipeService onDestroy");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        handler.removeCallbacksAndMessages(null);
        stopForeground(true);
        super.onDestroy();
    }

    // Set by the last-app action; RECENTS is performed again on the next full-screen event
    public boolean recentsPending = false;

    public void performAction(int action) {
        // Only the last-app action type is replaced with recents, and it sets the flag; every
        // other code is performed unchanged.
        if (action == ActionCatalog.lastAppAction.actionType) {
            recentsPending = true;
            action = GLOBAL_ACTION_RECENTS;
        }
        performGlobalAction(action);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("SwipeBack", "SwipeService onStartCommand");

        try {
            // With notifications off, stopForeground removes any earlier notification.
            if(Prefs.isNotificationEnabled()) {
                boolean enabled = SwipeOverlay.enabled;
                // The switch extra flips SwipeOverlay before the views are drawn, so the icon and
                // text show the new state.
                if(intent != null && intent.getBooleanExtra("switch", false)) {
                    enabled = !enabled;
                    SwipeOverlay.setEnabled(enabled);
                }

                RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification);
                Intent switchIntent = new Intent(SwipeService.this, SwipeService.class);
                switchIntent.putExtra("switch", true);

                rv.setImageViewResource(R.id.iv, enabled ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                rv.setTextViewText(R.id.tv_status, getString(enabled ? R.string.swipe_enabled : R.string.swipe_disabled));
                // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses and updates the
                // same pending intent.
                rv.setOnClickPendingIntent(R.id.iv, PendingIntent.getService(this, 0, switchIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                // The channel is created on every call; Android ignores creating a channel that
                // already exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 创建NotificationChannel（8.0以上）
                    NotificationChannel channel = new NotificationChannel("ForegroundServiceChannel", "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
                    NotificationManager manager = getSystemService(NotificationManager.class);
                    if(manager != null) {
                        manager.createNotificationChannel(channel);
                    }
                }

                //创建启动某个界面的intent
                Intent mainIntent = new Intent(this,MainActivity.class);
                PendingIntent pi=PendingIntent.getActivity(this,0,mainIntent,0);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");

                builder.setContent(rv);
                builder.setContentIntent(pi);
                builder.setSmallIcon(R.drawable.back96);
                builder.setOnlyAlertOnce(true);
                builder.setWhen(System.currentTimeMillis());

                // A fixed id means each call replaces the same notification instead of adding
                // another.
                startForeground(666,  builder.build());
            } else {
                stopForeground(true);
            }
        } catch (Exception e) {
            // Any failure is only printed, and the service still returns START_STICKY.
            e.printStackTrace();
        }

        // After a kill the system restarts the service with a null intent, so no switch extra
        // toggles again.
        return Service.START_STICKY;
    }
}
