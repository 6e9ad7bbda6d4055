/*
 * Robolectric checks of application start-up. The manifest-built App must set its static instance,
 * wire the two action preference files into ActionPrefs, start SwipeService and initialise mobile
 * ads. It must also track activities through its lifecycle callbacks. The test then resolves the
 * launcher intent and opens MainActivity through it.
 */
package cc.rome753.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.action.ActionCatalog;
import app.action.ActionPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // App (made by Robolectric from the manifest) loads the actions, starts SwipeService,
    // initialises ads and registers its lifecycle callbacks; MainActivity is the launcher screen.
    @Test
    public void appStartsAndMainActivityOpensAsLauncher() {
        // Robolectric creates App from the manifest before the test body runs, so start-up has
        // already happened here.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        // The "actions" file backs ActionPrefs.current and "actions_right" backs
        // ActionPrefs.defaults; both must be the very instances the app returns.
        assertSame(app.getSharedPreferences("actions", Context.MODE_PRIVATE), ActionPrefs.current.prefs);
        assertSame(app.getSharedPreferences("actions_right", Context.MODE_PRIVATE), ActionPrefs.defaults.prefs);
        assertSame(ActionCatalog.backAction, ActionPrefs.current.actions.edge);
        // getNextStartedService returns the first service intent App started, and it must name
        // SwipeService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SwipeService.class.getName(), service.getComponent().getClassName());
        // Idling lets the ads initialisation callback run, and that callback logs under the "chao"
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("chao").stream()
                .anyMatch(l -> l.msg.equals("MobileAds onInitializationComplete")));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher activity may exist in the package, so the home screen shows a
        // single entry.
        assertEquals(1, found.size());
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        launcher.setClassName(app, MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The lifecycle callbacks record the resumed activity and count started ones: one, after
        // this single launch.
        assertSame(activity, app.currentActivity);
        assertEquals(1, app.startedActivityCount);
        assertTrue(activity.binding.fab.isShown());
    }
}
