/*
 * Maps the checked radio button to which screen edges get a swipe bar and saves that pair of flags
 * through TriggerActivity.saveBarSides.
 */
package app.panel;

import android.widget.RadioGroup;

import cc.rome753.swipeback.R;
import cc.rome753.swipeback.TriggerActivity;

public class BarSideListener implements RadioGroup.OnCheckedChangeListener {
    public final TriggerActivity activity;

    public BarSideListener(TriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_left:
                TriggerActivity.saveBarSides(activity, true, false);
                break;
            case R.id.rb_right:
                TriggerActivity.saveBarSides(activity, false, true);
                break;
            // Any other id, including -1 when the group is cleared, keeps both bars on.
            default:
                TriggerActivity.saveBarSides(activity, true, true);
                break;
        }
    }
}
