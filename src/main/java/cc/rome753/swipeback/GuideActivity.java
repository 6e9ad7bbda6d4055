/*
 * Steps through a looping guide to the swipe gestures. onCreate builds the step list, adding the
 * lock step only when locking needs no device admin. The left and right labels move through the
 * steps and wrap around at either end. showStep shows one step's icons and title and calls
 * animate, which moves an icon along the gesture. Each time the animation ends it starts again,
 * until the next step or onDestroy removes its listener and cancels it.
 */
package cc.rome753.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingUtil;

import app.panel.BaseActivity;
import app.binding2.SwipeHelpBinding;
import app.ads.AdHelper;
import app.ads.AppInfoFactory;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    public SwipeHelpBinding binding;

    /**
     * Index into steps, kept within 0..stepCount-1 by the wraparound below.
     */
    public int currentStep = 0;
    public int stepCount;
    public List<GuideStep> steps = new ArrayList<>();

    public AnimatorSet animatorSet;

    /**
     * actionIcon goes to ivSmall and swipeIcon to ivSwipe. translateX and translateY are the
     * gesture distance in dp.
     */
    public static class GuideStep {
        public int swipeIcon;
        public int actionIcon;
        public int titleRes;
        public int translateX;
        public int translateY;

        public GuideStep(int swipeIcon, int actionIcon, int titleRes, int translateX, int translateY) {
            this.swipeIcon = swipeIcon;
            this.actionIcon = actionIcon;
            this.titleRes = titleRes;
            this.translateX = translateX;
            this.translateY = translateY;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        steps.add(new GuideStep(R.drawable.swipe, R.drawable.back,
            R.string.swipe, 50, 0));
        steps.add(new GuideStep(R.drawable.swipe_up, R.drawable.recents,
            R.string.swipe_up, 50, -40));
        steps.add(new GuideStep(R.drawable.swipe_down, R.drawable.home,
            R.string.swipe_down, 50, 40));
        // Without this step stepCount is 5, and with it stepCount is 6.
        if (AppInfoFactory.canLockWithoutAdmin()) {
            steps.add(new GuideStep(R.drawable.swipe_long, R.drawable.lock,
                R.string.swipe_long, 200, 0));
        }
        steps.add(new GuideStep(R.drawable.swipe_up_up, R.drawable.last,
            R.string.swipe_up_up, 50, -80));
        steps.add(new GuideStep(R.drawable.swipe_down_down, R.drawable.wifi,
            R.string.swipe_down_down, 50, 80));
        stepCount = steps.size();

        binding.tvLeft.setOnClickListener(v -> {
            // Adding stepCount before the modulo keeps the index from going negative: with 6
            // steps, going left from 0 gives (-1 + 6) % 6 = 5.
            currentStep = (--currentStep + stepCount) % stepCount;
            showStep();
        });
        binding.tvRight.setOnClickListener(v -> {
            // Going right from the last step wraps to the first: (5 + 1) % 6 = 0.
            currentStep = ++currentStep % stepCount;
            showStep();
        });

        showStep();

        AdHelper.showTopBanner(binding.adContainer);
    }

    public final void showStep() {
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancel calls onAnimationEnd, which would
            // otherwise restart the old step's loop.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        // Shows the 1-based position, for example "3/6" for index 2.
        binding.tvIndex.setText((currentStep + 1) + "/" + stepCount);
        if (currentStep < steps.size()) {
            GuideStep step = steps.get(currentStep);

            binding.ivSmall.setImageResource(step.actionIcon);
            binding.ivSwipe.setImageResource(step.swipeIcon);
            binding.tvSwipe.setText(step.titleRes);
            animate(step.translateX, step.translateY);
        }
    }

    public final void animate(int translateX, int translateY) {
        binding.iv.setTranslationX(0f);
        binding.iv.setTranslationY(0f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.iv, "translationX", 0f, AppInfoFactory.dp(translateX));
        ObjectAnimator animatorY = translateY != 0 ? ObjectAnimator.ofFloat(binding.iv, "translationY", 0f, AppInfoFactory.dp(translateY)) : null;

        animatorSet = new AnimatorSet();
        // The duration is 10 ms per dp of movement, with a minimum of 1000. For example, (50, -40)
        // gives 900, which is raised to 1000; (200, 0) gives 2000; (50, 80) gives 1300.
        long duration = Math.max(1000, (translateX + Math.abs(translateY)) * 10);
        // AnimatorSet applies this duration to each child, so a gesture that also moves on Y takes
        // twice as long in total, for example 2600 ms for (50, 80).
        animatorSet.setDuration(duration);
        if (translateY != 0) {
            animatorSet.playSequentially(animatorX, animatorY);
        } else {
            animatorSet.playSequentially(animatorX);
        }
        animatorSet.start();
        // Each loop builds a new set that replaces animatorSet, so showStep and onDestroy always
        // cancel the most recent one.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Loop the gesture animation
                startAnimation(GuideActivity.this, translateX, translateY);
            }
        });
    }

    public static void startAnimation(GuideActivity activity, int translateX, int translateY) {
        activity.animate(translateX, translateY);
    }

    @Override
    public void onDestroy() {
        // Stops the loop so it doesn't keep restarting after the screen is gone.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroy();
    }
}
