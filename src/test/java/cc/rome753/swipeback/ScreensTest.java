/*
 * Opens the trigger, theme, about and guide screens from MainActivity's rows and checks their
 * effect on Prefs, started intents and SwipeOverlay's static bars. setUp launches MainActivity
 * with count 1 and drains the queue of started activities; open then clicks a row, checks that the
 * started intent names the expected class, and builds that activity from it. tap turns a percent
 * into a touch position on a seek bar, and frames advances the looper clock in 20 ms steps so
 * animations and their restarts run while the choreographer is paused.
 */
package cc.rome753.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.ColorPickerDialog;
import app.dialog.ConfirmDialog;
import app.panel.SwipeOverlay;
import app.util.Prefs;

/** The trigger, theme, about and guide screens, each opened from its row. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The application holds the queue of started activities that open() reads.
     */
    private App app;
    /**
     * Built once per test; its rows lead to every screen tested here.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // Resets static overlay state so bars or listeners left by an earlier test do not affect
        // this one.
        SwipeOverlay.enabled = true;
        SwipeOverlay.listeners.clear();
        // Count 1 avoids the first-launch notice and any review or share prompt on main.
        Prefs.putInt("KEY_LAUNCH_COUNT", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drains anything main started on launch, so open() reads the intent from the row click.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row and starts the screen its intent names. */
    private <T extends Activity> ActivityController<T> open(View row, Class<T> type) {
        row.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checks that the row started the expected screen before building it from that intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Lets this many milliseconds of frames run. */
    private static void frames(int millis) {
        // Steps 20 ms at a time from 0 while below millis: 1000 gives 50 steps, and 30 gives 2
        // steps (40 ms), rounding up.
        for (int i = 0; i < millis; i += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Taps the seek bar at this percent of its track, as a finger would. */
    private static void tap(SeekBar bar, int percent) {
        // Position along the track between the paddings: with padding 10 on each side and width
        // 220 the track is 200, so 47 gives 10 + 94 = 104.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        // A down then an up at the same point; the y of 5 lies inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    // Seek bars store pixels (percent of dp(50) / screen height) and resize the bars; reset, gravity, sides.
    @Test
    public void triggerScreen() {
        // With the overlay permission granted, SwipeOverlay creates the bars that the asserts
        // read.
        ShadowSettings.setCanDrawOverlays(true);
        // Screen height converts the height seek bar's percent to pixels.
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Prefs.putInt("KEY_BAR_WIDTH", 21);
        ActivityController<TriggerActivity> controller = open(main.binding.triggerItem, TriggerActivity.class);
        TriggerActivity activity = controller.get();
        // 21 px of 50 shows as 42 percent; 47 percent is stored as 23 px (truncated).
        assertEquals(42, activity.binding.widthSeekBar.getProgress());
        tap(activity.binding.widthSeekBar, 47);
        assertEquals(23, Prefs.getBarWidth());
        assertEquals(23, SwipeOverlay.leftBar.getLayoutParams().width);
        assertEquals(23, SwipeOverlay.rightBar.getLayoutParams().width);
        int heightPercent = activity.binding.heightSeekBar.getProgress();
        // An unset bar height shows as (height - 100) as a percent, for example 700 * 100 / 800 =
        // 87 on an 800 px screen.
        assertEquals((height - 100) * 100 / height, heightPercent);
        tap(activity.binding.heightSeekBar, 50);
        // Tapping 50 percent stores half the height and resizes the left bar to match.
        assertEquals(height / 2, Prefs.getBarHeight());
        assertEquals(Prefs.getBarHeight(), SwipeOverlay.leftBar.getLayoutParams().height);

        // Reset writes the defaults; the bars then report their new places, stored at whole percents.
        activity.binding.resetButton.performClick();
        // Reset writes 20 px, shown as 40 percent; the height is stored back from the whole
        // percent, so on 800 px 87 percent becomes 696, not 700.
        assertEquals(20, Prefs.getBarWidth());
        assertEquals(heightPercent * height / 100, Prefs.getBarHeight());
        assertEquals(Prefs.getBarHeight(), SwipeOverlay.leftBar.getLayoutParams().height);
        assertEquals(40, activity.binding.widthSeekBar.getProgress());
        assertEquals(heightPercent, activity.binding.heightSeekBar.getProgress());

        // Radios store their choice and rebuild the bars with the slash marks shown.
        assertTrue(activity.binding.middleGravityRadio.isChecked());
        assertTrue(activity.binding.sideRadioBoth.isChecked());
        // Choosing top stores Gravity.TOP, and the left bar is rebuilt at top-start with its slash
        // mark shown.
        activity.binding.topGravityRadio.performClick();
        assertEquals(Gravity.TOP, Prefs.getBarGravity());
        assertEquals(Gravity.TOP | Gravity.START,
                ((WindowManager.LayoutParams) SwipeOverlay.leftBar.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, SwipeOverlay.leftBar.slashView.getVisibility());
        activity.binding.sideRadioLeft.performClick();
        // Left only stores left 1 and right 0, and the right bar is removed, leaving it null.
        assertEquals(1, Prefs.getInt("KEY_BAR_LEFT", 0));
        assertEquals(0, Prefs.getInt("KEY_BAR_RIGHT", 1));
        assertNull(SwipeOverlay.rightBar);
        activity.binding.sideRadioRight.performClick();
        assertEquals(0, Prefs.getInt("KEY_BAR_LEFT", 1));
        assertNull(SwipeOverlay.leftBar);
        assertEquals(View.VISIBLE, SwipeOverlay.rightBar.slashView.getVisibility());

        controller.pause().stop();
        // Stopping the screen hides the slash marks again.
        assertEquals(View.GONE, SwipeOverlay.rightBar.slashView.getVisibility());
        // Reopened, the saved choices are checked.
        TriggerActivity again = Robolectric.buildActivity(TriggerActivity.class).setup().get();
        assertTrue(again.binding.topGravityRadio.isChecked());
        assertTrue(again.binding.sideRadioRight.isChecked());
    }

    // Colour rows with presets and the saved colour checked; a swatch and the picker save; the preview follows.
    @Test
    public void themeScreen() {
        ThemeActivity activity = open(main.binding.themeItem, ThemeActivity.class).get();
        LinearLayout fill = activity.binding.llColors0;
        // Picker button, then transparent, white, black; black (the fill default) is checked.
        assertEquals(4, fill.getChildCount());
        // The checked swatch is the one wrapped in a FrameLayout, so the instanceof checks read
        // the selection.
        assertTrue(fill.getChildAt(3) instanceof FrameLayout);
        assertTrue(activity.binding.llColors1.getChildAt(2) instanceof FrameLayout);
        // The preview panel has a positive bulge and shows its icon.
        assertTrue(activity.binding.panel.bulge > 0);
        assertEquals(View.VISIBLE, activity.binding.panel.icon.getVisibility());

        // White sits at index 2; clicking it stores white and moves the wrap from black at 3 to
        // white.
        fill.getChildAt(2).performClick();
        assertEquals(Color.WHITE, Prefs.getInt("KEY_COLOR", 0));
        assertTrue(fill.getChildAt(2) instanceof FrameLayout);
        assertFalse(fill.getChildAt(3) instanceof FrameLayout);

        LinearLayout icon = activity.binding.llColors2;
        // Index 0 is the picker button; the dialog receives the current icon colour, white, as an
        // argument.
        icon.getChildAt(0).performClick();
        idle();
        ColorPickerDialog dialog = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("ColorPickerDialog");
        assertEquals(Color.WHITE, dialog.getArguments().getInt("color"));
        dialog.binding.picker.setColor(0xFF3366CC);
        // Reads back the picker's own value, so the check does not depend on how the picker treats
        // the set value.
        int picked = dialog.binding.picker.getColor();
        dialog.binding.okButton.performClick();
        idle();
        assertEquals(picked, Prefs.getInt("KEY_ICON_COLOR", 0));
        // A picked colour is added as a new checked swatch at index 4, whose inner view's tag
        // holds the colour.
        assertEquals(picked, ((FrameLayout) icon.getChildAt(4)).getChildAt(0).getTag());
        assertTrue(icon.getChildAt(4) instanceof FrameLayout);

        // A transparent icon colour hides the preview's icon.
        icon.getChildAt(1).performClick();
        idle();
        assertEquals(Color.TRANSPARENT, Prefs.getInt("KEY_ICON_COLOR", 1));
        assertEquals(View.GONE, activity.binding.panel.icon.getVisibility());
    }

    // Version, guide, check dialog, share, feedback mail; no admin link where locking needs no admin.
    @Test
    public void aboutScreen() {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // With AdminReceiver already an active admin, the about screen hides its admin link.
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        AboutActivity activity = open(main.binding.aboutItem, AboutActivity.class).get();
        // The version text is compared as a literal.
        assertEquals("v6.1.4", activity.binding.tvVersion.getText().toString());
        assertEquals(View.GONE, activity.binding.tvAdmin.getVisibility());

        activity.binding.guide.performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.binding.check.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CheckDialog") instanceof ConfirmDialog);

        // Share starts a chooser around text that contains the package name, marks KEY_HAS_SHARE
        // and thanks the user.
        activity.binding.share.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("cc.rome753.swipeback"));
        assertEquals(1, Prefs.getInt("KEY_HAS_SHARE", 0));
        assertEquals(app.getString(R.string.share_thanks), ShadowToast.getTextOfLatestToast());

        activity.binding.feedback.performClick();
        // Feedback starts a chooser wrapping an rfc822 SEND, addressed to the app's email string.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals(app.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    // Six steps (lock included, as no admin is needed), next/prev wrap, each step's animation loops.
    @Test
    public void guideScreen() {
        // The loop never ends, so frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        AboutActivity about = open(main.binding.aboutItem, AboutActivity.class).get();
        ActivityController<GuideActivity> controller = open(about.binding.guide, GuideActivity.class);
        GuideActivity guide = controller.get();
        // Steps start at 1/6; going left from the first step wraps to 6/6, and going right from
        // there wraps back.
        assertEquals("1/6", guide.binding.tvIndex.getText().toString());
        assertEquals(R.drawable.back, shadowOf(guide.binding.ivSmall.getDrawable()).getCreatedFromResId());
        guide.binding.tvLeft.performClick();
        assertEquals("6/6", guide.binding.tvIndex.getText().toString());
        assertEquals(R.drawable.wifi, shadowOf(guide.binding.ivSmall.getDrawable()).getCreatedFromResId());
        guide.binding.tvRight.performClick();
        assertEquals("1/6", guide.binding.tvIndex.getText().toString());
        // Three steps right from 1 reaches 4/6, the lock step with its long-swipe text.
        for (int i = 0; i < 3; i++) guide.binding.tvRight.performClick();
        assertEquals("4/6", guide.binding.tvIndex.getText().toString());
        assertEquals(R.drawable.lock, shadowOf(guide.binding.ivSmall.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.swipe_long), guide.binding.tvSwipe.getText().toString());

        // The lock step's gesture (200 dp, 2 s) restarts when it ends.
        android.animation.AnimatorSet first = guide.animatorSet;
        assertTrue(first.isRunning());
        // Halfway through the 2 s gesture, x must be strictly between the start and the end.
        frames(1000);
        float x = guide.binding.iv.getTranslationX();
        assertTrue("x=" + x, x > 20 && x < 180);
        // 2.1 s in total passes the end, so a new AnimatorSet has replaced the first and is
        // running.
        frames(1100);
        assertNotSame(first, guide.animatorSet);
        assertTrue(guide.animatorSet.isRunning());
        // Destroying the screen stops the current animation.
        controller.pause().stop().destroy();
        assertFalse(guide.animatorSet.isRunning());
    }
}
