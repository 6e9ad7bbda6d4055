/*
 * Robolectric tests of how banners, interstitials and the app-open ad respond to the
 * "sb_remove_ads" flag, the launch count and the main looper's clock. Each test drives an
 * activity, moves the looper clock with idleFor, and then reads views, logs or preferences. The
 * app-open state lives in static fields on AdHelper.appOpenManager and AppOpenManager, so setUp
 * clears it before every test. That way no ad, last-show time or showing flag carries over from an
 * earlier test.
 */
package cc.rome753.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Date;

import app.action.ActionCatalog;
import app.action.ActionPrefs;
import app.ads.AdHelper;
import app.ads.AppOpenManager;
import app.dialog.ActionsDialog;
import app.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // Clearing the ad, the last-show time and the showing flag makes each test start as if no
        // app-open ad had ever loaded or shown.
        AdHelper.appOpenManager.appOpenAd = null;
        AdHelper.appOpenManager.lastShownTime = 0;
        AppOpenManager.isShowing = false;
    }

    /**
     * Moves the main looper's clock by d and runs every task that falls due; Duration.ZERO runs
     * only what is already due, without moving time.
     */
    private static void idleFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * When shown, the container must be VISIBLE and hold exactly one child, an AdView. When
     * hidden, only GONE is checked, and the child count is left to the caller.
     */
    private static void assertBanner(ViewGroup container, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, container.getVisibility());
        if (shown) {
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
    }

    // The main screen's banner and "remove ads" row follow the purchase flag live.
    @Test
    public void mainScreenBannerFollowsRemoveAdsFlag() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertBanner(a.binding.adContainer, true);
        assertEquals(View.VISIBLE, a.binding.llAds.getVisibility());
        Prefs.putBoolean("sb_remove_ads", true);
        // Idling runs any work the preference change posted to the main looper before the views
        // are read.
        idleFor(Duration.ZERO);
        assertBanner(a.binding.adContainer, false);
        assertEquals(View.GONE, a.binding.llAds.getVisibility());
        // A purchase that fails its check writes false: one banner again, not a second one.
        Prefs.putBoolean("sb_remove_ads", false);
        idleFor(Duration.ZERO);
        assertBanner(a.binding.adContainer, true);
        assertEquals(View.VISIBLE, a.binding.llAds.getVisibility());
    }

    // The other screens show their banner on create, and none (no AdView) once ads are removed.
    @Test
    public void otherScreensHideBannerOnceAdsRemoved() {
        // The guide screen's animation loops for ever: frames only when the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Every screen is built fresh for each flag value, so each one reads the flag as it stands
        // at its own creation.
        Class<?>[] screens = {ThemeActivity.class, TriggerActivity.class, ExcludeActivity.class, GuideActivity.class};
        for (boolean removed : new boolean[]{false, true}) {
            Prefs.putBoolean("sb_remove_ads", removed);
            for (Class<?> screen : screens) {
                @SuppressWarnings("unchecked")
                Activity a = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
                ViewGroup container = a.findViewById(R.id.adContainer);
                assertBanner(container, !removed);
                // The screen's name is the assertion message, so a failure names the screen. With
                // ads removed the container must also be empty, not just GONE.
                assertEquals(screen.getSimpleName(), removed ? 0 : 1, container.getChildCount());
            }
        }
    }

    // A change on the custom screen, past the 5-minute gap from the second launch, shows
    // no interstitial while none is loaded (and none at all once ads are removed).
    @Test
    public void customChangeShowsNoInterstitialWithoutLoadedAd() {
        Prefs.putInt("KEY_LAUNCH_COUNT", 2);
        // A launch count of 2 plus six minutes on the clock puts the screen past the gap. A
        // missing loaded ad, or the removed-ads flag, is then all that keeps an interstitial from
        // showing.
        idleFor(Duration.ofMinutes(6));
        for (boolean removed : new boolean[]{false, true}) {
            Prefs.putBoolean("sb_remove_ads", removed);
            CustomActivity a = Robolectric.buildActivity(CustomActivity.class).setup().get();
            // Without the flag an interstitial object exists but nothing has loaded into it; with
            // the flag none is created at all.
            assertEquals(removed, a.interstitialAd == null);
            a.binding.cal.binding.a.performClick();
            idleFor(Duration.ZERO);
            ActionsDialog dialog = (ActionsDialog) a.getSupportFragmentManager().findFragmentByTag("ActionsDialog");
            ViewGroup rows = dialog.binding.ll;
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Dialog rows are tagged with their ActionItem, and the comparison is by identity
                // against the catalog instance.
                if (rows.getChildAt(i).getTag() == ActionCatalog.homeAction) {
                    rows.getChildAt(i).performClick();
                }
            }
            assertSame(ActionCatalog.homeAction, ActionPrefs.current.actions.edge);
            idleFor(Duration.ofSeconds(1));
            // A second of idling gives any delayed show its chance; the interstitial time key is
            // never written, so no interstitial was counted.
            assertFalse(Prefs.getPreferences().contains("KEY_INTER_AD_TIME"));
        }
    }

    // Coming to the foreground with no ad keeps the content visible and asks for an ad;
    // an ad that fails to show hides the content for one second only, and starts a new interval.
    @Test
    public void foregroundWithoutAdKeepsContentAndLoadsOne() {
        Prefs.putInt("KEY_LAUNCH_COUNT", 2);
        idleFor(Duration.ofMinutes(6));
        // Clearing the log first means the "load ad start" match can only come from this launch.
        ShadowLog.clear();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View content = c.get().findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(l -> l.msg.equals("load ad start")));
        idleFor(Duration.ZERO);
        // No real ad can load under the test runner, so the request leaves appOpenAd null.
        assertNull(AdHelper.appOpenManager.appOpenAd);

        int[] shows = {0};
        // A fake ad counts each show call and at once reports a failure to show, so the failure
        // path runs without a network.
        AdHelper.appOpenManager.appOpenAd = new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback callback) {
                shows[0]++;
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "test"));
            }
        };
        // Setting loadTime to now makes the fake ad count as freshly loaded, so the manager will
        // try to show it.
        AdHelper.appOpenManager.loadTime = new Date().getTime();
        // Pausing, stopping and restarting the activity brings the app back to the foreground,
        // which triggers the show.
        c.pause().stop().restart();
        assertEquals(1, shows[0]);
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertNotNull(AdHelper.appOpenManager.view);
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, content.getVisibility());
        // A second return to the foreground right away does not call show again, because the
        // failure started a new interval.
        c.stop().restart();
        assertEquals(1, shows[0]);
    }
}
