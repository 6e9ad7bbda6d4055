/*
 * Static helpers that convert sizes, read the display, check the app's overlay, accessibility and
 * device-admin state, and send system intents. Most of them read App.instance, so the application
 * must be created first; the ones that take a Context use that context instead. isLockSupported
 * combines the API-level check with the admin check, and requestAdmin is the way to make the admin
 * check true. None of the helpers keeps state of its own.
 */
package app.ads;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import cc.rome753.swipeback.AdminReceiver;
import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;
import cc.rome753.swipeback.SwipeService;

import app.action.AppInfo;

/**
 * Device facts and system requests the screens and the overlay share.
 */
public class AppInfoFactory {

    /**
     * Converts dp to pixels with the system display density and rounds by adding 0.5 before the
     * cast truncates: 20 dp at density 2.75 gives 55.5, then 56.
     */
    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Before API 23 the overlay permission is granted at install.
     */
    public static boolean canDrawOverlay() {
        // Settings.canDrawOverlays exists only from API 23, so the short-circuit keeps older
        // devices from calling it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(App.instance);
    }

    /**
     * Whether SwipeService is among the enabled accessibility services.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // The setting is one colon-separated string of flattened component names, or null when
        // none has been enabled.
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) {
            return false;
        }
        ComponentName service = new ComponentName(context, SwipeService.class);
        // Each entry is parsed back into a ComponentName rather than compared as text, so the
        // short and long class-name forms of SwipeService both match; an unparseable entry yields
        // null and never matches.
        for (String name : services.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdminActive() {
        DevicePolicyManager dpm = (DevicePolicyManager) App.instance.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // A null manager reads as no admin.
        return dpm != null && dpm.isAdminActive(new ComponentName(App.instance, AdminReceiver.class));
    }

    /**
     * Opens the system screen that asks to make AdminReceiver a device admin.
     */
    public static void requestAdmin(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, AdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.enable_admin_desc));
        activity.startActivity(intent);
    }

    /**
     * From API 28 the accessibility service can lock the screen (GLOBAL_ACTION_LOCK_SCREEN), so no
     * device admin is needed.
     */
    public static boolean canLockWithoutAdmin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Whether a lock works now without asking for anything first.
     */
    public static boolean isLockSupported() {
        return canLockWithoutAdmin() || isAdminActive();
    }

    public static boolean isLandscape() {
        return App.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int navBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's dimension by name; 0 means the resource does not exist, and the
        // height is then reported as 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * An installed app for the exclude list, or null when it is not installed. The label goes in
     * className too, the field the list rows show, as in the app picker's rows.
     */
    public static AppInfo getAppInfo(String packageName) {
        PackageManager pm = App.instance.getPackageManager();
        try {
            // Flags 0 asks for no extra data; a package that is not installed throws, and the
            // catch turns that into null.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            String label = pm.getApplicationLabel(info).toString();
            return new AppInfo(label, packageName, label, pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Offers the app's store link to the apps that share text.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }

    /**
     * Throws with the given message on null; the argument is not returned, so the call only
     * guards.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
