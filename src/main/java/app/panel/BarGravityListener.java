/*
 * Turns the checked radio button into a vertical gravity for the swipe bars, saves it under
 * KEY_BAR_GRAVITY and rebuilds the overlay with the slash marks shown.
 */
package app.panel;

import android.view.Gravity;
import android.widget.RadioGroup;

import app.util.Prefs;

import cc.rome753.swipeback.R;
import cc.rome753.swipeback.TriggerActivity;

public class BarGravityListener implements RadioGroup.OnCheckedChangeListener {
    public final TriggerActivity activity;

    public BarGravityListener(TriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_top or rb_bottom, including -1 for a cleared group, falls back to
        // centred.
        int gravity = Gravity.CENTER_VERTICAL;
        if (checkedId == R.id.rb_top) {
            gravity = Gravity.TOP;
        } else if (checkedId == R.id.rb_bottom) {
            gravity = Gravity.BOTTOM;
        }
        Prefs.putInt("KEY_BAR_GRAVITY", gravity);
        SwipeOverlay.refresh(true);
    }

}
