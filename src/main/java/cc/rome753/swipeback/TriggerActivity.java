/*
 * Settings screen for the edge trigger bar: its width, height, vertical gravity and which sides
 * (left, right or both) show it. Each control writes straight to Prefs and then calls
 * SwipeOverlay, so the live bar follows the change. onCreate loads the saved state into the seek
 * bars and radio groups before it attaches the gravity and side listeners. onStart and onStop call
 * SwipeOverlay.refresh with true while the screen is visible and with false before it stops.
 */
package cc.rome753.swipeback;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.util.Prefs;

import com.xw.repo.BubbleSeekBar;

import app.panel.BarGravityListener;
import app.panel.BarSideListener;
import app.panel.BaseActivity;
import app.panel.SwipeOverlay;
import app.ads.AdHelper;
import app.ads.AppInfoFactory;
import app.binding2.EdgeTriggerBaseBinding;

public class TriggerActivity extends BaseActivity {


    /**
     * Pixel sizes that a seek bar value of 100 stands for: dp(50) for the width and the full
     * screen height for the height.
     */
    public int maxWidth = AppInfoFactory.dp(50.0F);
    public int maxHeight = AppInfoFactory.getScreenHeight(App.instance);

    public EdgeTriggerBaseBinding binding;

    /**
     * The seek bars work in percent of maxWidth and maxHeight, using integer division. Example at
     * density 2: maxWidth is 100px, a 40px bar shows 40, and moving the bar to 25 stores 25 * 100
     * / 100 = 25px. It can be called again, since it rereads Prefs and replaces every listener.
     */
    public final void setupSeekBars() {

        // Reset writes the default sizes (dp(20) wide, screen height minus dp(100) tall) and
        // reruns this method so the bars show them.
        binding.resetButton.setOnClickListener((v)->{
            Prefs.putInt("KEY_BAR_WIDTH", AppInfoFactory.dp(20.0F));
            Prefs.putInt("KEY_BAR_HEIGHT", AppInfoFactory.getScreenHeight(App.instance) - AppInfoFactory.dp(100.0F));
            setupSeekBars();
        });

        binding.widthSeekBar.setProgress(Prefs.getBarWidth() * 100 / maxWidth);
        binding.heightSeekBar.setProgress(Prefs.getBarHeight() * 100 / maxHeight);
        binding.widthSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {



            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only the change callback persists the value; the action-up and finally callbacks
                // stay empty.
                Prefs.putInt("KEY_BAR_WIDTH", progress * maxWidth / 100);
                SwipeOverlay.updateBarSizes();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        binding.heightSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Prefs.putInt("KEY_BAR_HEIGHT", progress * maxHeight / 100);
                SwipeOverlay.updateBarSizes();

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    /**
     * Stores each side as 1 or 0 and refreshes the overlay right away with true.
     */
    public static void saveBarSides(TriggerActivity activity, boolean left, boolean right){
        if(left){
            Prefs.putInt("KEY_BAR_LEFT", 1);
        } else {
            Prefs.putInt("KEY_BAR_LEFT", 0);
        }

        if(right){
            Prefs.putInt("KEY_BAR_RIGHT", 1);
        } else {
            Prefs.putInt("KEY_BAR_RIGHT", 0);
        }
        SwipeOverlay.refresh(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_trigger);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        setupSeekBars();

        {
            int gravity = Prefs.getBarGravity();
            CompoundButton gravityButton;
            // An unknown stored value falls back to the middle button, so exactly one gravity
            // radio is checked.
            switch (gravity){
                case Gravity.TOP:
                    gravityButton = binding.topGravityRadio;
                    break;
                case Gravity.BOTTOM:
                    gravityButton = binding.bottomGravityRadio;
                    break;
                case Gravity.CENTER_VERTICAL:
                default:
                    gravityButton = binding.middleGravityRadio;
                    break;
            }
            gravityButton.setChecked(true);
        }
        // The listeners are attached after the initial setChecked calls, so restoring the saved
        // state does not go through them.
        binding.gravityGroup.setOnCheckedChangeListener(new BarGravityListener(this));


        {
            CompoundButton sideButton;
            boolean left = Prefs.isLeftBarEnabled();
            // A missing KEY_BAR_RIGHT counts as 1. "Both" needs both flags; otherwise the left flag
            // alone picks left, else right.
            boolean right = Prefs.getInt("KEY_BAR_RIGHT", 1) == 1;
            if (left && right) {
                sideButton = binding.sideRadioBoth;
            } else {
                if (left) {
                    sideButton = binding.sideRadioLeft;
                } else {
                    sideButton = binding.sideRadioRight;
                }
            }
            sideButton.setChecked(true);
        }


        binding.sideGroup.setOnCheckedChangeListener(new BarSideListener(this));


        AdHelper.showListBanner(binding.adContainer);
    }

    @Override
    public void onStart() {
        super.onStart();
        SwipeOverlay.refresh(true);
    }

    @Override
    public void onStop() {
        // Runs before super.onStop, as the counterpart of the refresh(true) in onStart.
        SwipeOverlay.refresh(false);
        super.onStop();
    }

}
