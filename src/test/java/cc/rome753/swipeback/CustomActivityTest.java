/*
 * Robolectric tests of CustomActivity and the action model behind it. They cover the slot dialogs,
 * the app picker, purchase gating, the permission prompts for lock, rotate and light, the
 * sensitivity sliders, ActionItem text parsing and ActionPrefs save/load. The static helpers idle,
 * installApp and pickerList are also imported by ExcludeActivityTest. installApp must run before a
 * screen is built, so that the picker finds the app. pick and openSlot go through the same
 * ActionsDialog that the screen opens.
 */
package cc.rome753.swipeback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.action.ActionCatalog;
import app.action.ActionItem;
import app.action.ActionPrefs;
import app.dialog.ActionsDialog;
import app.dialog.AppPickerDialog;
import app.util.Prefs;
import com.xw.repo.BubbleSeekBar;
import cc.rome753.swipeback.view.CustomActionLayout;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app with a launcher activity, as the package manager and the launcher see it. */
    static void installApp(String pkg, String label) {
        // The application, activity and package records point at each other so that
        // package-manager lookups by package name or by activity both succeed.
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        ActivityInfo act = new ActivityInfo();
        act.packageName = pkg;
        act.name = pkg + ".Main";
        act.applicationInfo = app;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        info.activities = new ActivityInfo[]{act};
        PackageManager pm = App.instance.getPackageManager();
        shadowOf(pm).installPackage(info);
        // The picker and parsed app items need an icon, so the package gets a plain colour
        // drawable.
        shadowOf(pm).setApplicationIcon(pkg, new ColorDrawable(0xff00ff00));
        // LauncherActivityInfo offers no public constructor, so reflection calls the one that
        // takes a context and a LauncherActivityInfoInternal built from the activity and the
        // current user.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, App.instance),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                        act, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        LauncherApps launcher = (LauncherApps) App.instance.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Registering with LauncherApps for the current user lets launcher-based queries list the
        // app as well as the package manager.
        shadowOf(launcher).addActivity(Process.myUserHandle(), launcherInfo);
    }

    /** Waits for the picker's background load, then lets it show the apps. */
    static RecyclerView pickerList(FragmentActivity activity) throws InterruptedException {
        AppPickerDialog picker = (AppPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("AppsDialog");
        // The picker fills apps on a background thread, so this polls up to 500 times at 10 ms,
        // about five seconds in all. If time runs out it goes on anyway, and the list may then be
        // empty.
        for (int i = 0; i < 500 && picker.apps == null; i++) {
            Thread.sleep(10);
        }
        // The loaded list reaches the RecyclerView through the main looper, so idling is needed
        // before rows exist.
        idle();
        return picker.binding.recyclerView;
    }

    /**
     * Returns null when no ActionsDialog opened, for instance when a slot is locked behind the
     * purchase.
     */
    static ActionsDialog openSlot(CustomActivity activity, View slot) {
        slot.performClick();
        idle();
        return (ActionsDialog) activity.getSupportFragmentManager().findFragmentByTag("ActionsDialog");
    }

    static void pick(CustomActivity activity, View slot, ActionItem action) {
        ActionsDialog dialog = openSlot(activity, slot);
        for (int i = 0; i < dialog.binding.ll.getChildCount(); i++) {
            View row = dialog.binding.ll.getChildAt(i);
            // Rows carry their ActionItem as the tag; a click on the matching row assigns it and
            // must close the dialog, even when a permission prompt follows.
            if (row.getTag() == action) {
                row.performClick();
            }
        }
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ActionsDialog"));
    }

    // Tabs switch the two sides; a slot takes a system action and a picked app; both sides saved on stop.
    @Test
    public void slotsTakeActionsAndAppsAndBothSidesSaveOnStop() throws Exception {
        installApp("com.example.notes", "Notes");
        ActivityController<CustomActivity> controller = Robolectric.buildActivity(CustomActivity.class).setup();
        CustomActivity activity = controller.get();
        CustomActionLayout left = activity.binding.cal, right = activity.binding.calRight;
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        // AdminReceiver.listener always follows the visible side's layout; switching tabs hands it
        // to the other layout.
        assertSame(left, AdminReceiver.listener);

        pick(activity, left.binding.a, ActionCatalog.homeAction);
        assertSame(ActionCatalog.homeAction, ActionPrefs.current.actions.edge);
        assertSame(ActionCatalog.homeAction.icon, left.binding.a.icon.getDrawable());

        activity.binding.tab.getTabAt(1).view.performClick();
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        assertSame(right, AdminReceiver.listener);

        // The dialog's app frame opens the app picker in place of a system action.
        openSlot(activity, right.binding.a1).binding.appFrame.performClick();
        idle();
        RecyclerView apps = pickerList(activity);
        assertEquals(1, apps.getChildCount());
        apps.getChildAt(0).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AppsDialog"));
        // Slot a1 on the right side maps to the side action of ActionPrefs.defaults, while slot a
        // maps to edge.
        assertEquals("com.example.notes", ActionPrefs.defaults.actions.side.packageName);
        // the cached picker opens again for another slot
        openSlot(activity, right.binding.a).binding.appFrame.performClick();
        idle();
        pickerList(activity).getChildAt(0).performClick();
        idle();
        assertEquals("com.example.notes.Main", ActionPrefs.defaults.actions.edge.className);
        // The left side's side action is untouched and keeps its default lock action.
        assertSame(ActionCatalog.lockAction, ActionPrefs.current.actions.side);

        controller.pause().stop();
        // Only stopping writes the files: a system action is stored as "GLOBAL" plus its number,
        // an app as "APP", its package and its class.
        assertEquals("GLOBAL 2", App.instance.getSharedPreferences("actions", Context.MODE_PRIVATE).getString("a", null));
        assertEquals("APP com.example.notes com.example.notes.Main",
                App.instance.getSharedPreferences("actions_right", Context.MODE_PRIVATE).getString("a1", null));
    }

    // The four outer slots toast pro_required until the purchase, then open the dialog.
    @Test
    public void outerSlotsNeedPurchase() {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        CustomActionLayout left = activity.binding.cal;
        for (View slot : new View[]{left.binding.att, left.binding.abb, left.binding.a1tt, left.binding.a1bb}) {
            // Resetting before each slot makes the latest toast belong to that slot alone.
            ShadowToast.reset();
            assertNull(openSlot(activity, slot));
            assertEquals(activity.getString(R.string.pro_required), ShadowToast.getTextOfLatestToast());
        }
        // Writing the flag straight into preferences stands for the purchase; the slot then opens
        // its dialog.
        Prefs.getPreferences().edit().putBoolean("sb_remove_ads", true).apply();
        assertNotNull(openSlot(activity, left.binding.abb));
    }

    // Lock needs no admin on this SDK, rotate asks for write settings, light asks for the camera until it is granted.
    @Test
    public void lockRotateAndLightAsks() {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        View slot = activity.binding.cal.binding.a;

        pick(activity, slot, ActionCatalog.lockAction);
        assertSame(ActionCatalog.lockAction, ActionPrefs.current.actions.edge);
        // No NotiDialog appears, which shows that choosing lock needed no admin prompt.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NotiDialog"));

        AppOpsManager ops = (AppOpsManager) App.instance.getSystemService(Context.APP_OPS_SERVICE);
        // Denying write-settings makes rotate open the system settings screen for this package and
        // leave the slot on lock.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), App.instance.getPackageName(), AppOpsManager.MODE_ERRORED);
        pick(activity, slot, ActionCatalog.rotateAction);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:cc.rome753.swipeback", settings.getDataString());
        assertSame(ActionCatalog.lockAction, ActionPrefs.current.actions.edge);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), App.instance.getPackageName(), AppOpsManager.MODE_ALLOWED);
        pick(activity, slot, ActionCatalog.rotateAction);
        assertSame(ActionCatalog.rotateAction, ActionPrefs.current.actions.edge);

        pick(activity, slot, ActionCatalog.lightAction);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertSame(ActionCatalog.rotateAction, ActionPrefs.current.actions.edge);
        // A denied camera result leaves rotate in place; only a granted result assigns light.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(ActionCatalog.rotateAction, ActionPrefs.current.actions.edge);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSame(ActionCatalog.lightAction, ActionPrefs.current.actions.edge);
        // once the camera is granted, light is assigned at once
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA);
        // Rotate is picked first so that light assigned at once shows as a change.
        pick(activity, slot, ActionCatalog.rotateAction);
        pick(activity, slot, ActionCatalog.lightAction);
        assertSame(ActionCatalog.lightAction, ActionPrefs.current.actions.edge);
    }

    /**
     * Reads the fraction a guideline sits at inside its ConstraintLayout.
     */
    static float percent(Guideline guide) {
        return ((ConstraintLayout.LayoutParams) guide.getLayoutParams()).guidePercent;
    }

    /**
     * A DPAD_RIGHT key press moves the bar by one step, the way a user nudges it.
     */
    static void moveRight(BubbleSeekBar bar) {
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    // The sliders change the sensitivities and the slots' guidelines; reset restores and stores them.
    @Test
    public void slidersAndReset() {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        CustomActionLayout left = activity.binding.cal;
        ActionPrefs.Sensitivity s = ActionPrefs.current.sensitivity;
        assertEquals(40, left.binding.sbTrigger.getProgress());
        assertEquals(40, left.binding.sbWidth.getProgress());
        assertEquals(57, left.binding.sbHeight.getProgress());
        moveRight(left.binding.sbTrigger);
        moveRight(left.binding.sbWidth);
        moveRight(left.binding.sbHeight);
        // Distance is progress/2000, so the default 40 gives 0.02. Horizontal is
        // (20+progress)/200, so 40 gives 0.3. Vertical is (1+0.07·progress)/100, so 57 gives
        // 0.0499.
        assertEquals(left.binding.sbTrigger.getProgress() / 2000f, s.distance, 1e-6);
        assertEquals((20f + left.binding.sbWidth.getProgress()) / 200f, s.horizontal, 1e-6);
        assertEquals((1f + 0.07f * left.binding.sbHeight.getProgress()) / 100f, s.vertical, 1e-6);
        assertEquals(s.distance, percent(left.binding.v1), 1e-6);
        assertEquals(s.horizontal, percent(left.binding.v2), 1e-6);
        // The hb1 guideline sits at 0.5+4·vertical, so the default 0.0499 gives about 0.6996,
        // which is why the reset check below allows 0.001.
        assertEquals(0.5f + 4 * s.vertical, percent(left.binding.hb1), 1e-6);

        left.binding.tvValue.performClick();
        assertEquals(0.02f, s.distance, 0);
        assertEquals(0.3f, s.horizontal, 0);
        // The in-memory vertical is checked to 0.001 because the slider gives about 0.0499, while
        // the stored "dv" must be exactly 0.05.
        assertEquals(0.05f, s.vertical, 0.001);
        assertEquals(40, left.binding.sbTrigger.getProgress());
        assertEquals(57, left.binding.sbHeight.getProgress());
        assertEquals(0.05f, App.instance.getSharedPreferences("actions", Context.MODE_PRIVATE).getFloat("dv", 0), 0);
        assertEquals(0.02f, percent(left.binding.v1), 1e-6);
        assertEquals(0.7f, percent(left.binding.hb1), 0.001);
    }

    // Every catalog action and an installed app survive toString/parse; bad text falls back to the default.
    @Test
    public void actionItemRoundTripAndFallbacks() {
        for (ActionItem action : ActionCatalog.allActions) {
            // assertSame demands that parsing returns the catalog instance itself, not an equal
            // copy.
            assertSame(action, ActionItem.parse(action.toString(), null));
        }
        installApp("com.example.notes", "Notes");
        // The item is built with a null icon, yet the parsed one has an icon, so parse looks up
        // the installed app to fill it in.
        ActionItem app = ActionItem.parse(new ActionItem("Notes", null, 0, "com.example.notes", "com.example.notes.Main").toString(), null);
        assertEquals("Notes", app.label);
        assertEquals("com.example.notes", app.packageName);
        assertEquals("com.example.notes.Main", app.className);
        assertNotNull(app.icon);
        ActionItem def = ActionCatalog.backAction;
        // Each bad text must give back the default. These are null, a kind without a number, an
        // unknown kind and a non-number. They also include the numbers 14 and -1, an APP entry
        // with no class, and an app that is not installed.
        for (String bad : new String[]{null, "GLOBAL", "FOO 1", "GLOBAL x", "GLOBAL 14", "GLOBAL -1",
                "APP com.example.notes", "APP com.example.gone com.example.gone.Main"}) {
            assertSame(bad, def, ActionItem.parse(bad, def));
        }
    }

    // Load gives the defaults on a fresh file; save then load brings every slot and sensitivity back.
    @Test
    public void actionPrefsSaveLoad() {
        // A file name no other test uses makes load start from an empty file and so return the
        // defaults.
        ActionPrefs prefs = new ActionPrefs();
        prefs.load("test_actions");
        ActionPrefs.ActionSet a = prefs.actions;
        assertArrayEquals(new ActionItem[]{ActionCatalog.backAction, ActionCatalog.recentsAction, ActionCatalog.lastAppAction,
                        ActionCatalog.homeAction, ActionCatalog.notificationAction, ActionCatalog.lockAction,
                        ActionCatalog.disabledAction, ActionCatalog.disabledAction},
                new ActionItem[]{a.edge, a.edgeTap, a.edgeDoubleTap, a.bottom, a.bottomLong, a.side, a.sideTap, a.sideLong});
        ActionItem[] chosen = {ActionCatalog.volumeAction, ActionCatalog.rotateAction, ActionCatalog.lightAction,
                ActionCatalog.screenshotAction, ActionCatalog.splitAction, ActionCatalog.powerAction,
                ActionCatalog.quickSettingsAction, ActionCatalog.disabledAction};
        // Seven of the eight slots get a value unlike their default, so a slot that was not saved,
        // or was saved under another key, fails the check.
        a.edge = chosen[0]; a.edgeTap = chosen[1]; a.edgeDoubleTap = chosen[2]; a.bottom = chosen[3];
        a.bottomLong = chosen[4]; a.side = chosen[5]; a.sideTap = chosen[6]; a.sideLong = chosen[7];
        prefs.sensitivity.distance = 0.01f;
        prefs.sensitivity.horizontal = 0.2f;
        prefs.sensitivity.vertical = 0.04f;
        prefs.save();

        // A fresh instance makes every value come from the file, not from memory.
        ActionPrefs loaded = new ActionPrefs();
        loaded.load("test_actions");
        ActionPrefs.ActionSet b = loaded.actions;
        assertArrayEquals(chosen, new ActionItem[]{b.edge, b.edgeTap, b.edgeDoubleTap, b.bottom, b.bottomLong, b.side, b.sideTap, b.sideLong});
        assertEquals(0.01f, loaded.sensitivity.distance, 0);
        assertEquals(0.2f, loaded.sensitivity.horizontal, 0);
        assertEquals(0.04f, loaded.sensitivity.vertical, 0);
    }
}
