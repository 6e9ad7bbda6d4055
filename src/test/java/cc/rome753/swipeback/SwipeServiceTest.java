/*
 * Drives SwipeService, QuickSettingService and AdminReceiver under Robolectric and checks what
 * they do through static state (SwipeOverlay's bars, flags and listeners, and ActionPrefs.current)
 * rather than through return values. setUp resets that shared state before every test, so each
 * test starts with the swipe on, no overlay listeners and no admin listener, whatever an earlier
 * test left behind. Each test hands a component its input directly: accessibility events,
 * start-command intents, tile clicks or broadcasts. It then reads back bar widths, inflated
 * notification views, tile states, started activities or toasts.
 */
package cc.rome753.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.action.ActionCatalog;
import app.action.ActionPrefs;
import app.panel.SwipeOverlay;
import app.util.Prefs;

/** The accessibility service, the quick-settings tile and the admin receiver. */
@RunWith(RobolectricTestRunner.class)
public class SwipeServiceTest {

    /**
     * The running App instance, used as the Context for preferences, string resources and the
     * shadow's records of started services and activities.
     */
    private App app;

    @Before
    public void setUp() {
        app = App.instance;
        SwipeOverlay.enabled = true;
        SwipeOverlay.enabledByApp = true;
        SwipeOverlay.listeners.clear();
        AdminReceiver.listener = null;
    }

    /**
     * Builds a window-state-changed event for pkg; the fullScreen flag decides whether the service
     * treats it as a switch of the foreground app.
     */
    private static AccessibilityEvent event(String pkg, boolean fullScreen) {
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        e.setPackageName(pkg);
        e.setFullScreen(fullScreen);
        return e;
    }

    // A full-screen excluded app collapses both bars to width 0, a refresh keeps them so,
    // another app restores them; a non-full-screen event changes nothing.
    @Test
    public void excludedPackageCollapsesBars() {
        // The overlay permission is granted before refresh(false) builds the bars whose layout
        // widths are checked below.
        ShadowSettings.setCanDrawOverlays(true);
        SwipeOverlay.refresh(false);
        // Excluded apps are kept as one key per package name in the "exclude" preferences.
        // commit() writes synchronously, so the service built next already sees com.example.game
        // as excluded.
        app.getSharedPreferences("exclude", Context.MODE_PRIVATE).edit().putInt("com.example.game", 1).commit();
        SwipeService service = Robolectric.setupService(SwipeService.class);

        service.onAccessibilityEvent(event("com.example.game", true));
        assertEquals(0, SwipeOverlay.leftBar.getLayoutParams().width);
        assertEquals(0, SwipeOverlay.rightBar.getLayoutParams().width);
        service.onAccessibilityEvent(event("com.example.other", false));
        assertEquals(0, SwipeOverlay.rightBar.getLayoutParams().width);
        SwipeOverlay.refresh(false);
        assertEquals(0, SwipeOverlay.leftBar.getLayoutParams().width);
        service.onAccessibilityEvent(event("com.example.other", true));
        // The restored width is the configured Prefs.getBarWidth(), not a width remembered from
        // before the collapse.
        assertEquals(Prefs.getBarWidth(), SwipeOverlay.leftBar.getLayoutParams().width);
        assertEquals(Prefs.getBarWidth(), SwipeOverlay.rightBar.getLayoutParams().width);
    }

    // With KEY_SHOW_NOTI on the service shows its notification; the notification's button
    // intent toggles the swipe and the notification follows; off, there is none.
    @Test
    public void notificationSwitchTogglesSwipe() {
        // Flags 0 and startId 1; with KEY_SHOW_NOTI unset, the started service records no
        // foreground notification.
        ServiceController<SwipeService> off = Robolectric.buildService(SwipeService.class).create().startCommand(0, 1);
        assertNull(shadowOf(off.get()).getLastForegroundNotification());

        // The setting is written before the second service is built and started, so that service
        // shows the notification.
        Prefs.putInt("KEY_SHOW_NOTI", 1);
        ServiceController<SwipeService> c = Robolectric.buildService(SwipeService.class).create().startCommand(0, 1);
        Notification n = shadowOf(c.get()).getLastForegroundNotification();
        // contentView is a RemoteViews; applying it inflates real views, so the status text can be
        // read and the button clicked.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.swipe_enabled), ((TextView) shown.findViewById(R.id.tv_status)).getText().toString());

        // Clearing the recorded starts first lets getNextStartedService below return the intent
        // fired by the click and nothing recorded earlier.
        shadowOf(app).clearStartedServices();
        shown.findViewById(R.id.iv).performClick();
        Intent button = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, SwipeService.class), button.getComponent());
        // Feeding the captured intent back with startId 2 stands in for the system delivering the
        // button press to the same running service.
        c.withIntent(button).startCommand(0, 2);
        assertFalse(SwipeOverlay.enabled);
        // The notification is read again because the service posts a new one after the toggle.
        shown = shadowOf(c.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.swipe_disabled), ((TextView) shown.findViewById(R.id.tv_status)).getText().toString());
    }

    // The tile mirrors and toggles the swipe; turning it on without permissions opens
    // MainActivity, with both granted it does not.
    @Test
    public void tileTogglesAndOpensMainWithoutPermissions() {
        QuickSettingService tile = Robolectric.setupService(QuickSettingService.class);
        tile.onStartListening();
        // enabled is true from setUp, so the tile starts ACTIVE as soon as it begins listening.
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();
        assertFalse(SwipeOverlay.enabled);
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertNull(shadowOf(app).getNextStartedActivity());
        tile.onClick();
        assertTrue(SwipeOverlay.enabled);
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        // getNextStartedActivity removes the intent it returns, so the null check further down
        // only sees activities started by the later clicks.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        // The secure setting lists enabled accessibility services as package/class components;
        // this entry marks SwipeService as enabled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "cc.rome753.swipeback/cc.rome753.swipeback.SwipeService");
        // Two clicks, off then on, make the second click a turn-on with both permissions granted.
        tile.onClick();
        tile.onClick();
        assertTrue(SwipeOverlay.enabled);
        assertNull(shadowOf(app).getNextStartedActivity());
        tile.onStopListening();
        // Stopping listening removes the tile from SwipeOverlay.listeners.
        assertTrue(SwipeOverlay.listeners.isEmpty());
    }

    // Admin enabled toasts and assigns lock to the slot selected on the custom screen;
    // disabled only toasts.
    @Test
    public void adminEnabledAssignsLockToSelectedSlot() {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // Clicking view a of the cal binding selects a slot, whose action, read through
        // ActionPrefs.current.actions.edge, is backAction before any broadcast.
        activity.binding.cal.binding.a.performClick();
        assertSame(ActionCatalog.backAction, ActionPrefs.current.actions.edge);

        // setClass makes the broadcast explicit to AdminReceiver; idleMainLooper then runs the
        // queued delivery before the toast is read.
        Intent disabled = new Intent("android.app.action.DEVICE_ADMIN_DISABLED").setClass(app, AdminReceiver.class);
        app.sendBroadcast(disabled);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.disable_admin_toast), ShadowToast.getTextOfLatestToast());
        assertSame(ActionCatalog.backAction, ActionPrefs.current.actions.edge);

        app.sendBroadcast(new Intent("android.app.action.DEVICE_ADMIN_ENABLED").setClass(app, AdminReceiver.class));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.enable_admin_toast), ShadowToast.getTextOfLatestToast());
        assertSame(ActionCatalog.lockAction, ActionPrefs.current.actions.edge);
    }
}
