/*
 * Robolectric tests that build the overlay windows with refresh and push synthetic touch sequences
 * into the real SwipeBar views. They then check the window list, the global actions that a set-up
 * SwipeService recorded, started activities, settings and toasts. Touch positions are fractions of
 * the screen size read in setUp.
 */
package app.swipe.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.action.ActionCatalog;
import app.action.ActionItem;
import app.action.ActionPrefs;
import app.ads.AppInfoFactory;
import app.panel.SwipeOverlay;
import app.util.Prefs;
import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;
import cc.rome753.swipeback.SwipeService;

/** The overlay windows and the gesture on the real bars they hold. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBarTest {

    private App app;
    private float w, h;

    @Before
    public void setUp() {
        // SwipeOverlay keeps its flags and listeners in statics, which outlive a test, so each
        // test starts enabled and with no listeners.
        app = App.instance;
        SwipeOverlay.enabled = true;
        SwipeOverlay.enabledByApp = true;
        SwipeOverlay.listeners.clear();
        w = AppInfoFactory.getScreenWidth(app);
        h = AppInfoFactory.getScreenHeight(app);
    }

    private List<View> views() {
        // The shadow lists the views added to the window manager in the order they were added, and
        // the order assertions below rely on that.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private List<View> refresh() {
        SwipeOverlay.refresh(false);
        return views();
    }

    // Drags from the bar's edge through the given screen fractions (x outward, y from the middle)
    // and releases at the last one.
    private void drag(SwipeBar bar, float... fx) {
        // Touches down at x 0 and mid-height, reads the arguments as (x, y) pairs, moves through
        // each pair and lifts at the last one. For example, drag(bar, .1f, -.1f) moves to 10% of
        // the width and 10% of the height above the middle, then releases there. The count of
        // arguments must be even and non-zero.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, h / 2, 0));
        for (int i = 0; i < fx.length; i += 2) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, fx[i] * w, h / 2 + fx[i + 1] * h, 0));
        }
        int n = fx.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, fx[n - 2] * w, h / 2 + fx[n - 1] * h, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Refresh adds the panel and the configured bars; none without permission, when
    // disabled, or in landscape when landscape is off (as the service's rotation refresh finds it).
    @Test
    public void refreshAddsPanelAndConfiguredBars() {
        assertTrue(refresh().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        refresh();
        assertEquals(Arrays.asList(SwipeOverlay.panel, SwipeOverlay.leftBar, SwipeOverlay.rightBar), views());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) SwipeOverlay.leftBar.getLayoutParams();
        assertEquals(Prefs.getBarWidth(), lp.width);
        assertEquals(Prefs.getBarHeight(), lp.height);

        // With the left bar off and a 33 px width, refresh drops the left bar and resizes the
        // right one.
        Prefs.putInt("KEY_BAR_LEFT", 0);
        Prefs.putInt("KEY_BAR_WIDTH", 33);
        refresh();
        assertEquals(Arrays.asList(SwipeOverlay.panel, SwipeOverlay.rightBar), views());
        assertNull(SwipeOverlay.leftBar);
        assertEquals(33, SwipeOverlay.rightBar.getLayoutParams().width);

        // Disabling removes every window; enabling again brings back two windows, because the left
        // bar is still off.
        SwipeOverlay.setEnabled(false);
        assertTrue(views().isEmpty());
        assertNull(SwipeOverlay.panel);
        SwipeOverlay.setEnabled(true);
        assertEquals(2, views().size());

        Prefs.putInt("KEY_ENABLE_LANDSCAPE", 0);
        RuntimeEnvironment.setQualifiers("+land");
        // The rotation goes through the service's configuration callback rather than refresh,
        // first with landscape turned off and then with it back on.
        SwipeService service = Robolectric.setupService(SwipeService.class);
        service.onConfigurationChanged(app.getResources().getConfiguration());
        assertTrue(views().isEmpty());
        Prefs.putInt("KEY_ENABLE_LANDSCAPE", 1);
        service.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(2, views().size());
    }

    // Each zone of the left bar runs its action on release: system actions reach
    // SwipeService.performGlobalAction, last app runs RECENTS twice, an app starts, rotate toggles.
    @Test
    public void eachZoneRunsItsAction() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        refresh();
        SwipeService service = Robolectric.setupService(SwipeService.class);
        // The list is read once and checked after later drags, so it is the shadow's live record.
        List<Integer> global = shadowOf(service).getGlobalActionsPerformed();
        SwipeBar bar = SwipeOverlay.leftBar;
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, launcher);
        ActionPrefs.ActionSet actions = ActionPrefs.current.actions;
        actions.sideTap = new ActionItem("Maps", null, 0, maps.getPackageName(), maps.getClassName());
        actions.sideLong = ActionCatalog.rotateAction;
        // Auto-rotate starts on, so the rotate action has something to turn off.
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);

        // The codes asserted below are AccessibilityService's BACK 1, RECENTS 3, HOME 2,
        // NOTIFICATIONS 4 and LOCK_SCREEN 8, one for each drag: outward, 10% up, 10% down, 30%
        // down, and a long outward drag.
        drag(bar, .05f, 0, .1f, 0);
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(bar).lastHapticFeedbackPerformed());
        drag(bar, .1f, -.1f);
        drag(bar, .1f, .1f);
        drag(bar, .1f, .3f);
        drag(bar, .2f, 0, .4f, 0);
        assertEquals(Arrays.asList(1, 3, 2, 4, 8), global);

        // A drag 20% up gives RECENTS at once; the second RECENTS comes only after the service
        // sees full-screen window-state events, with 100 ms of idling after each one.
        drag(bar, .1f, -.2f);
        assertEquals(AccessibilityService.GLOBAL_ACTION_RECENTS, (int) global.get(5));
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setFullScreen(true);
        service.onAccessibilityEvent(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        service.onAccessibilityEvent(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList(1, 3, 2, 4, 8, 3, 3), global);

        // A long drag that ends 20% up starts the Maps item put in sideTap.
        drag(bar, .2f, 0, .4f, -.2f);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(maps, started.getComponent());

        // A drag that ends 30% down runs the rotate item: auto-rotate goes to 0 with a toast, and
        // the count of global actions stays at 7.
        drag(bar, .2f, 0, .4f, .3f);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation"));
        assertEquals(app.getString(R.string.auto_rotation_close), ShadowToast.getTextOfLatestToast());
        assertEquals(7, global.size());
    }

    // Cancel rules: a jump over 30% of the width or a pull-back over 20% runs nothing; a
    // short drag runs nothing; with KEY_VIBRATE off no haptic fires.
    @Test
    public void jumpAndPullBackCancel() {
        ShadowSettings.setCanDrawOverlays(true);
        // Vibration is off, which the end of the test checks by the absence of VIRTUAL_KEY
        // feedback.
        Prefs.putInt("KEY_VIBRATE", 0);
        refresh();
        SwipeService service = Robolectric.setupService(SwipeService.class);
        SwipeBar bar = SwipeOverlay.rightBar;

        // The right bar is dragged toward negative x. Going from 5% to 40% is a 35% jump, which is
        // over the 30% limit.
        drag(bar, -.05f, 0, -.4f, 0);
        // Steps of 15% and 25% stay under the jump limit, but falling back from 50% to 25% is a
        // 25% pull-back, which is over the 20% limit.
        drag(bar, -.1f, 0, -.25f, 0, -.5f, 0, -.25f, 0);
        // A 1% drag is too short to run anything.
        drag(bar, -.01f, 0);
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        // A peak of 35% and a release at 20% is a 15% pull-back, so this drag runs BACK.
        drag(bar, -.1f, 0, -.25f, 0, -.35f, 0, -.2f, 0);
        assertEquals(Arrays.asList(1), shadowOf(service).getGlobalActionsPerformed());
        assertNotEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(bar).lastHapticFeedbackPerformed());
    }
}
