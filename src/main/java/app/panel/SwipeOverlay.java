/*
 * Keeps one full-screen SwipePanel and up to two edge SwipeBar windows on screen as system
 * overlays, all held in static fields. refresh removes whatever is shown and rebuilds through
 * addViews when the overlay is enabled, permitted and allowed in the current orientation.
 * setEnabled flips the global switch, runs the registered listeners and refreshes. setEnabledByApp
 * instead collapses or restores bar widths without removing the windows. Bar sizes come from
 * Prefs, and width 0 marks bars collapsed by enabledByApp.
 */
package app.panel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.util.Prefs;

import cc.rome753.swipeback.App;
import cc.rome753.swipeback.view.SwipePanel;

import app.ads.AppInfoFactory;
import app.swipe.action.SwipeBar;

import java.util.HashSet;

public class SwipeOverlay {

    /**
     * Created in addViews before the bars, and each bar keeps a reference to it.
     */
    public static SwipePanel panel;
    public static SwipeBar leftBar;
    public static SwipeBar rightBar;

    /**
     * setEnabled runs all of these on every real change, in HashSet order rather than insertion
     * order. Adding the same Runnable twice keeps only one.
     */
    public static HashSet<Runnable> listeners = new HashSet<>();

    /**
     * Global switch read by refresh: while false, a refresh leaves no overlay windows.
     */
    public static boolean enabled = true;

    /**
     * False while the bars are collapsed to width 0. createLayoutParams reads it so that bars
     * rebuilt in the meantime also start collapsed.
     */
    public static boolean enabledByApp = true;

    /**
     * Returns early when the value is unchanged. True restores the bars' width and height from
     * Prefs. False sets both bars' width to 0 but keeps the windows attached, so they can come
     * back without a refresh. The panel is untouched either way.
     */
    public static void setEnabledByApp(boolean enabledByApp) {
        android.util.Log.d("demo", "isLandscape " + AppInfoFactory.isLandscape());
        if (SwipeOverlay.enabledByApp == enabledByApp) {
            return;
        }
        android.util.Log.d("demo", "setEnabledByApp " + enabledByApp + " isLandscape " + AppInfoFactory.isLandscape());
        SwipeOverlay.enabledByApp = enabledByApp;

        if (enabledByApp) {
            updateBarSizes();
        } else {
            WindowManager windowManager = (WindowManager) App.instance.getSystemService(Context.WINDOW_SERVICE);
            // The new value is already stored when this returns, so the bars keep their width
            // until the next rebuild collapses them.
            if (windowManager == null) {
                return;
            }

            if (leftBar != null) {
                ViewGroup.LayoutParams layoutParams = leftBar.getLayoutParams();
                layoutParams.width = 0;
                windowManager.updateViewLayout(leftBar, layoutParams);
            }

            if (rightBar != null) {
                ViewGroup.LayoutParams layoutParams = rightBar.getLayoutParams();
                layoutParams.width = 0;
                windowManager.updateViewLayout(rightBar, layoutParams);
            }
        }
    }

    /**
     * The field is stored first, so the listeners see the new value and refresh reads it.
     */
    public static void setEnabled(boolean enabled) {
        if (SwipeOverlay.enabled == enabled) {
            return;
        }

        SwipeOverlay.enabled = enabled;

        for (Runnable runnable : listeners) {
            runnable.run();
        }

        // A rebuild through setEnabled hides the slash marks.
        refresh(false);

        // While notifications are on, the swipe service is started on every real change.
        if (Prefs.isNotificationEnabled()) {
            App.startSwipeService(App.instance);
        }

    }

    /**
     * Catches the exception removeView throws, for example when the view is not attached, so
     * refresh can remove views in any state.
     */
    public static void removeViewSafely(WindowManager windowManager, View view) {
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every overlay view, then re-adds them only if enabled, the overlay permission is
     * granted, and the landscape setting allows it. showSlash decides whether the slash marks
     * show.
     */
    public static void refresh(boolean showSlash) {
        try {
            Context context = App.instance;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return;
            }

            // Each reference is nulled right after removal, so no removed view is left in the
            // fields.
            if (panel != null) {
                removeViewSafely(windowManager, panel);
                panel = null;
            }

            if (leftBar != null) {
                removeViewSafely(windowManager, leftBar);
                leftBar = null;
            }

            if (rightBar != null) {
                removeViewSafely(windowManager, rightBar);
                rightBar = null;
            }

            // KEY_ENABLE_LANDSCAPE defaults to 1. With 0, views are rebuilt only while the device
            // is not in landscape.
            boolean enableLandscape = Prefs.getInt("KEY_ENABLE_LANDSCAPE", 1) == 1;
            boolean checkLandscape = true;
            if (!enableLandscape && AppInfoFactory.isLandscape()) {
                checkLandscape = false;
            }

            if (enabled && checkLandscape && AppInfoFactory.canDrawOverlay()) {
                addViews(showSlash, context, windowManager);
            }

        } catch (Exception e) {
            // Any failure, including addViews throwing partway, is only printed. Views already
            // added stay in the fields and are removed by the next refresh.
            e.printStackTrace();
        }

    }

    /**
     * Builds the window parameters for one bar: overlay type by API level, not focusable, and
     * height from Prefs. Width is taken from Prefs, or is 0 while collapsed. The gravity comes
     * from addViews, which combines the saved vertical gravity with START or END.
     */
    public static WindowManager.LayoutParams createLayoutParams(int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        int type;
        // TYPE_APPLICATION_OVERLAY is required from Android O; older releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.type = type;
        params.format = PixelFormat.RGBA_8888;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // A bar rebuilt while the app in front has them off stays collapsed.
        params.width = enabledByApp ? Prefs.getBarWidth() : 0;
        params.height = Prefs.getBarHeight();
        params.gravity = gravity;
        return params;
    }

    /**
     * Re-applies width and height from Prefs to the attached bars in place, without re-adding
     * them. It ignores enabledByApp, so calling it while the bars are collapsed widens them again.
     */
    static public void updateBarSizes() {
        WindowManager windowManager = (WindowManager) App.instance.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            if (leftBar != null) {
                ViewGroup.LayoutParams layoutParams = leftBar.getLayoutParams();
                layoutParams.width = Prefs.getBarWidth();
                layoutParams.height = Prefs.getBarHeight();
                windowManager.updateViewLayout(leftBar, layoutParams);
            }

            if (rightBar != null) {
                ViewGroup.LayoutParams layoutParams = rightBar.getLayoutParams();
                layoutParams.width = Prefs.getBarWidth();
                layoutParams.height = Prefs.getBarHeight();
                windowManager.updateViewLayout(rightBar, layoutParams);
            }
        }
    }

    /**
     * Overwrites the static fields, so the previous views must already be removed, as refresh does
     * first. The panel is added as a full-screen window that takes neither focus nor touches. Each
     * enabled bar is then added at its edge, linked to the panel, with direction 1 for left and -1
     * for right.
     */
    public static void addViews(boolean showSlash, Context context, WindowManager windowManager) {
        panel = new SwipePanel(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.type = type;
        params.format = PixelFormat.RGBA_8888;
        // Touches pass through the panel to the windows below. The bars lack this flag, so they
        // receive touches.
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.NO_GRAVITY;

        windowManager.addView(panel, params);

        // The left bar is gated by Prefs.isLeftBarEnabled. The right bar reads KEY_BAR_RIGHT
        // directly, which defaults to 1, meaning shown.
        if (Prefs.isLeftBarEnabled()) {
            leftBar = new SwipeBar(context);
            leftBar.direction = 1;
            leftBar.panel = panel;
            // With no slashView, showSlash has no effect on that bar.
            if (leftBar.slashView != null) {
                leftBar.slashView.setVisibility(showSlash ? View.VISIBLE : View.GONE);
            }
            windowManager.addView(leftBar, createLayoutParams(Prefs.getBarGravity() | Gravity.START));
        }


        if (Prefs.getInt("KEY_BAR_RIGHT", 1) == 1) {
            rightBar = new SwipeBar(context);
            rightBar.direction = -1;
            rightBar.panel = panel;
            if (rightBar.slashView != null) {
                rightBar.slashView.setVisibility(showSlash ? View.VISIBLE : View.GONE);
            }
            windowManager.addView(rightBar, createLayoutParams(Prefs.getBarGravity() | Gravity.END));
        }
    }

}
