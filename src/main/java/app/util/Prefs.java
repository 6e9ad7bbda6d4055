/*
 * Typed getters with defaults and plain setters over one private preferences file reached through
 * App.instance; the overlay and the screens read the bar and feature settings here.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import cc.rome753.swipeback.App;

import app.ads.AppInfoFactory;

/**
 * The app's settings, all in one SharedPreferences file. Int keys hold switches (1 on, 0 off),
 * sizes and colours; the purchase flag is a boolean stored under the product id.
 */
public class Prefs {

    public static SharedPreferences getPreferences() {
        return App.instance.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // The file is looked up on every call. Writes go through apply, so a read right after a
        // write sees the new value in memory before it reaches disk.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Vertical gravity of the bars; the side is added by the overlay.
     */
    public static int getBarGravity() {
        return getInt("KEY_BAR_GRAVITY", Gravity.CENTER_VERTICAL);
    }

    /**
     * Defaults to the screen height less 100 dp, as the trigger screen's reset writes.
     */
    public static int getBarHeight() {
        // The default is computed on each read, so it follows the current screen height until a
        // value is written.
        return getInt("KEY_BAR_HEIGHT", AppInfoFactory.getScreenHeight(App.instance) - AppInfoFactory.dp(100.0F));
    }

    public static int getBarWidth() {
        return getInt("KEY_BAR_WIDTH", AppInfoFactory.dp(20.0F));
    }

    public static boolean isLeftBarEnabled() {
        // The left bar is on unless another value is stored; any value other than 1, such as 0,
        // reads as off.
        return getInt("KEY_BAR_LEFT", 1) == 1;
    }

    /**
     * Whether the service shows its foreground notification. Off until the user confirms it.
     */
    public static boolean isNotificationEnabled() {
        return getInt("KEY_SHOW_NOTI", 0) == 1;
    }

    /**
     * How many times the main screen has been opened before; 0 on the first launch.
     */
    public static int getLaunchCount() {
        return getInt("KEY_LAUNCH_COUNT", 0);
    }

    /**
     * The "remove ads" purchase, as PurchaseFragment stores it under the product id.
     */
    public static boolean isAdsRemoved() {
        // Read as a boolean, unlike the int keys; reading this key with getInt would throw a
        // ClassCastException.
        return getPreferences().getBoolean("sb_remove_ads", false);
    }
}
