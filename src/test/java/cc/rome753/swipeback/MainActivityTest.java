/*
 * Drives MainActivity under Robolectric and checks what it writes to Prefs, which intents it
 * starts, which toasts it shows and which dialog fragments it adds by tag. Each test seeds Prefs
 * (launch count, shown and granted flags) before launching, because the launch-time choices of
 * notice, check dialog, guide, review or share prompt and admin request are read during setup. The
 * launch helper always idles the main looper afterwards so posted dialog transactions are
 * committed before any assertion. nextStarted and the empty drain loops consume the application's
 * started-activity queue, so each check sees only the intent its own click produced.
 */
package cc.rome753.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ConfirmDialog;
import app.dialog.NotiDialog;
import app.dialog.ReviewDialog;
import app.dialog.ShareDialog;
import app.panel.SwipeOverlay;
import app.util.Prefs;

/** The main settings screen and the launch rules it runs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application cast to App; used for string lookups and as the owner of the started-activity
     * queue read through shadowOf.
     */
    private App app;

    @Before
    public void setUp() {
        app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        // SwipeOverlay keeps static state, so it is reset here so that an earlier FAB toggle or
        // registered listener does not carry into this test.
        SwipeOverlay.enabled = true;
        SwipeOverlay.listeners.clear();
    }

    private MainActivity launch() {
        // A launcher-style intent, the same as a home-screen start; this is the non-admin path.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private MainActivity launch(Intent intent) {
        // Sets an explicit target so an intent captured from startAdminMode can be relaunched
        // through this same helper.
        intent.setClassName(app, MainActivity.class.getName());
        // setup runs create, start, resume and visible in order, so launch-time dialogs and
        // intents have already been requested when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Without this idle, dialogs shown during setup are still pending and dialog() would
        // return null.
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task already due on the main looper but does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment dialog(MainActivity activity, String tag) {
        // Returns null when no fragment with that tag is added; tests use null to mean the dialog
        // was not shown.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) return null;
        // Consumes one queued intent, giving the class name for explicit intents and the action
        // for settings intents, or null when nothing was started.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private void grantBoth() {
        // Grants the overlay permission and lists SwipeService as an enabled accessibility
        // service; with both set, the check dialog hides its top row and the guide can start.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "cc.rome753.swipeback/cc.rome753.swipeback.SwipeService");
    }

    // Vibrate, sound and notification switches store their keys; the notification asks first.
    @Test
    public void switchesStoreTheirKeys() {
        // Count 1 means the first-launch notice does not appear, and the count is too low for the
        // review prompt.
        Prefs.putInt("KEY_LAUNCH_COUNT", 1);
        MainActivity activity = launch();
        // Vibration defaults to on; the click below flips it.
        assertTrue(activity.binding.vibrItem.toggle.isChecked());
        activity.binding.vibrItem.toggle.performClick();
        // The getInt default is 1, so reading 0 proves the click wrote the key.
        assertEquals(0, Prefs.getInt("KEY_VIBRATE", 1));
        activity.binding.soundItem.toggle.performClick();
        assertEquals(0, Prefs.getInt("KEY_SOUND", 1));

        // Notification defaults to off, and switching it on opens a NotiDialog instead of writing
        // the key directly.
        assertFalse(activity.binding.notiItem.toggle.isChecked());
        activity.binding.notiItem.toggle.performClick();
        idle();
        NotiDialog noti = (NotiDialog) dialog(activity, "NotiDialog");
        // The notice text tells this use apart from the first-launch notice, which shares the
        // NotiDialog tag but shows green_desc.
        assertEquals(app.getString(R.string.noti_desc), noti.binding.descView.getText().toString());
        noti.binding.okButton.performClick();
        idle();
        assertTrue(Prefs.isNotificationEnabled());

        // Off, then on again and cancelled: the switch unchecks and 0 is stored.
        activity.binding.notiItem.toggle.performClick();
        // Switching off writes the preference at once with no dialog.
        assertFalse(Prefs.isNotificationEnabled());
        activity.binding.notiItem.toggle.performClick();
        idle();
        ((NotiDialog) dialog(activity, "NotiDialog")).binding.cancelButton.performClick();
        idle();
        assertFalse(activity.binding.notiItem.toggle.isChecked());
        // A default of 1 again proves that cancelling wrote an explicit 0.
        assertEquals(0, Prefs.getInt("KEY_SHOW_NOTI", 1));
    }

    // Rows open the other screens, the check row's dialog opens the settings, the FAB toggles the swipe.
    @Test
    public void rowsCheckDialogAndFab() {
        // A non-first launch with no permissions granted, so the check dialog appears on its own.
        Prefs.putInt("KEY_LAUNCH_COUNT", 1);
        MainActivity activity = launch();
        ConfirmDialog check = (ConfirmDialog) dialog(activity, "CheckDialog");
        assertNotNull(check);
        // Dismissing the dialog and draining the queue leaves nextStarted seeing only the row
        // clicks below.
        check.dismiss();
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) { }

        activity.binding.triggerItem.performClick();
        assertEquals(TriggerActivity.class.getName(), nextStarted());
        activity.binding.themeItem.performClick();
        assertEquals(ThemeActivity.class.getName(), nextStarted());
        activity.binding.customItem.performClick();
        assertEquals(CustomActivity.class.getName(), nextStarted());
        activity.binding.excludeItem.performClick();
        assertEquals(ExcludeActivity.class.getName(), nextStarted());
        activity.binding.aboutItem.performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted());

        // With neither permission granted, both rows of the reopened check dialog are visible.
        activity.binding.checkItem.performClick();
        idle();
        check = (ConfirmDialog) dialog(activity, "CheckDialog");
        assertEquals(View.VISIBLE, check.binding.topLayout.getVisibility());
        assertEquals(View.VISIBLE, check.binding.bottomLayout.getVisibility());
        // The bottom row opens the overlay permission screen for this package, addressed as a
        // package: URI.
        check.binding.bottomView.performClick();
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:cc.rome753.swipeback", overlay.getDataString());
        idle();
        // The dialog is reopened from the row to reach its top row, which leads to accessibility
        // settings.
        activity.binding.checkItem.performClick();
        idle();
        ((ConfirmDialog) dialog(activity, "CheckDialog")).binding.topView.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted());

        // Turning the swipe off clears the static flag, shows a play icon and hides the trigger
        // row; clicking again restores all three.
        activity.binding.fab.performClick();
        assertFalse(SwipeOverlay.enabled);
        assertEquals(app.getString(R.string.swipe_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(activity.binding.fab.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.binding.triggerItem.getVisibility());
        activity.binding.fab.performClick();
        assertTrue(SwipeOverlay.enabled);
        assertEquals(app.getString(R.string.swipe_enabled), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.triggerItem.getVisibility());

        // The ads row follows the purchase flag.
        assertEquals(View.VISIBLE, activity.binding.llAds.getVisibility());
        // No relaunch or idle happens between the write and the check, so the activity reacts to
        // the preference as soon as it is written.
        Prefs.putBoolean("sb_remove_ads", true);
        assertEquals(View.GONE, activity.binding.llAds.getVisibility());
    }

    // First launch shows the notice, then the check dialog; the guide opens once both permissions are granted.
    @Test
    public void firstLaunchNoticeThenCheckThenGuide() {
        // Launch count is left unset, so this launch counts as the first one even with both
        // permissions granted.
        grantBoth();
        MainActivity activity = launch();
        // The notice comes first; the check dialog is held back until it is acknowledged.
        NotiDialog notice = (NotiDialog) dialog(activity, "NotiDialog");
        assertEquals(app.getString(R.string.green_desc), notice.binding.descView.getText().toString());
        assertNull(dialog(activity, "CheckDialog"));
        notice.binding.okButton.performClick();
        idle();
        // OK records that the notice was seen, so later launches skip it.
        assertEquals(1, Prefs.getInt("KEY_HAS_SHOW_GREEN", 0));
        // First launch: the check dialog shows once even though both are granted, and no guide yet.
        ConfirmDialog check = (ConfirmDialog) dialog(activity, "CheckDialog");
        assertNotNull(check);
        assertEquals(View.GONE, check.binding.topLayout.getVisibility());
        // The guide does not start on the first launch, even with everything granted.
        assertNull(shadowOf(app).getNextStartedActivity());

        // On the second launch the guide starts with its toast, and the check row and dialog are
        // skipped because both permissions are granted.
        MainActivity second = launch();
        assertEquals(GuideActivity.class.getName(), nextStarted());
        assertEquals(app.getString(R.string.guide_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, second.binding.checkItem.getVisibility());
        assertNull(dialog(second, "CheckDialog"));

        // On the third launch nothing starts, so the guide opens only once.
        launch();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Review prompt at counts 6, 9, 12...; five stars opens the store; then share at counts divisible by 3.
    @Test
    public void launchCountPrompts() {
        // Both permissions are granted and the guide is marked as seen, so only the review and
        // share prompts can appear.
        grantBoth();
        Prefs.putInt("KEY_HAS_SHOW_GUIDE", 1);
        // A prompt appears at 6, 9 and 12 but not at 3; counts that are not multiples of 3 never
        // prompt.
        int[] counts = {3, 5, 6, 7, 9, 12};
        boolean[] review = {false, false, true, false, true, true};
        for (int i = 0; i < counts.length; i++) {
            Prefs.putInt("KEY_LAUNCH_COUNT", counts[i]);
            MainActivity activity = launch();
            assertEquals("count " + counts[i], review[i], dialog(activity, "ReviewDialog") != null);
            // Each launch stores the count plus one, for example 3 becomes 4.
            assertEquals(counts[i] + 1, Prefs.getLaunchCount());
        }

        Prefs.putInt("KEY_LAUNCH_COUNT", 6);
        ReviewDialog rd = (ReviewDialog) dialog(launch(), "ReviewDialog");
        // OK stays disabled until a rating is set.
        assertFalse(rd.binding.viewOk.isEnabled());
        // A rating below five thanks the user, starts nothing and still marks the review as done.
        rd.binding.rb.setRating(3);
        rd.binding.viewOk.performClick();
        assertEquals(app.getString(R.string.review_thanks), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, Prefs.getInt("KEY_HAS_REVIEW", 0));

        // Clearing the flag and using count 9 brings the review prompt back for the five-star
        // path.
        Prefs.putInt("KEY_HAS_REVIEW", 0);
        Prefs.putInt("KEY_LAUNCH_COUNT", 9);
        Uri store = Uri.parse("market://details?id=com.example.swipeback");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "store";
        ri.activityInfo.name = "store.Main";
        ri.isDefault = true;
        // Registers an activity for the market VIEW intent so the package manager can resolve it
        // and the five-star path can open the store.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), ri);
        rd = (ReviewDialog) dialog(launch(), "ReviewDialog");
        rd.binding.rb.setRating(5);
        rd.binding.viewOk.performClick();
        // Five stars starts the store intent for the registered URI and shows the other thank-you
        // toast.
        assertEquals(store, shadowOf(app).getNextStartedActivity().getData());
        assertEquals(app.getString(R.string.review_thanks_gp), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Prefs.getInt("KEY_HAS_REVIEW", 0));

        // After a review: share on counts divisible by 3 (0 included), none on others, none after sharing.
        int[] shareCounts = {4, 0, 12};
        // 4 gives no share prompt, 0 and 12 do (0 % 3 is 0); the review prompt is absent because
        // the review is done.
        boolean[] share = {false, true, true};
        for (int i = 0; i < shareCounts.length; i++) {
            Prefs.putInt("KEY_LAUNCH_COUNT", shareCounts[i]);
            MainActivity activity = launch();
            assertNull(dialog(activity, "ReviewDialog"));
            assertEquals("count " + shareCounts[i], share[i], dialog(activity, "ShareDialog") != null);
        }
        // Drains earlier intents so the next one read is the chooser from the share button.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        Prefs.putInt("KEY_LAUNCH_COUNT", 3);
        ((ShareDialog) dialog(launch(), "ShareDialog")).binding.viewOk.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing marks KEY_HAS_SHARE, which keeps 6 below from prompting again.
        assertEquals(1, Prefs.getInt("KEY_HAS_SHARE", 0));
        assertEquals(app.getString(R.string.share_thanks), ShadowToast.getTextOfLatestToast());
        Prefs.putInt("KEY_LAUNCH_COUNT", 6);
        assertNull(dialog(launch(), "ShareDialog"));
    }

    // Started in admin mode the screen asks for device admin, unless it is already active.
    @Test
    public void adminModeAsksForDeviceAdmin() {
        // A normal launch starts nothing, so no device-admin request is made outside admin mode.
        Prefs.putInt("KEY_LAUNCH_COUNT", 1);
        launch();
        assertNull(shadowOf(app).getNextStartedActivity());

        // startAdminMode only queues an intent; the test captures it and launches MainActivity
        // with it.
        MainActivity.startAdminMode(app);
        Intent start = shadowOf(app).getNextStartedActivity();
        launch(start);
        Intent ask = shadowOf(app).getNextStartedActivity();
        // The request names AdminReceiver as the admin component to add.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Once that receiver is an active admin, the same admin-mode intent starts nothing.
        shadowOf(dpm).setActiveAdmin(admin);
        launch(start);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
