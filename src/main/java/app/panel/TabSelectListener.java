/*
 * Switches the custom activity between two calendar views as its tabs change: the selected tab
 * decides which view is shown and which becomes the static AdminReceiver.listener.
 */
package app.panel;

import android.view.View;

import cc.rome753.swipeback.AdminReceiver;
import cc.rome753.swipeback.CustomActivity;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final CustomActivity activity;
    /**
     * Compared by reference in onTabSelected, so it must be the same Tab object that was added to
     * the TabLayout.
     */
    public final TabLayout.Tab leftTab;

    public TabSelectListener(CustomActivity activity, TabLayout.Tab leftTab) {
        this.activity = activity;
        this.leftTab = leftTab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only leftTab shows cal, and any other tab shows calRight.
        // Whichever view is visible also becomes AdminReceiver.listener, so that reference changes
        // on every selection.
        if (tab == leftTab) {
            activity.binding.cal.setVisibility(View.VISIBLE);
            activity.binding.calRight.setVisibility(View.GONE);
            AdminReceiver.listener = activity.binding.cal;
        } else {
            activity.binding.cal.setVisibility(View.GONE);
            activity.binding.calRight.setVisibility(View.VISIBLE);
            AdminReceiver.listener = activity.binding.calRight;
        }
    }

    /**
     * Unselect and reselect need no work, since selecting the other tab already resets both views.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
