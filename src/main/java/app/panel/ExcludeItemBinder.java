/*
 * Builds rows for the exclude list: it accepts every item, each row shows an app's icon and class
 * name, and tapping its delete view removes that row's entry from the activity's adapter.
 */
package app.panel;

import android.view.ViewGroup;

import cc.rome753.swipeback.ExcludeActivity;
import cc.rome753.swipeback.R;

import app.action.AppInfo;
import app.binding.DataBindingItemBinder;
import app.binding2.ItemDeleteBaseBinding;
import app.recycler.BindingViewHolder;
import app.recycler.ItemBinder;

public class ExcludeItemBinder implements ItemBinder {
    public final ExcludeActivity activity;

    public ExcludeItemBinder(ExcludeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accepts(int position, Object data) {
        return true;
    }

    @Override
    public BindingViewHolder createViewHolder(ViewGroup parent) {
        return new DataBindingItemBinder<AppInfo, ItemDeleteBaseBinding>(parent, R.layout.item_exclude) {
            @Override
            public void bind(int position, AppInfo appInfo) {
                binding.ivIcon.setImageDrawable(appInfo.icon);
                binding.tvTitle.setText(appInfo.className);
                binding.viewDelete.setOnClickListener(v -> {
                    // Removes by the position captured at bind time; notifyDataSetChanged then
                    // rebinds every row, which refreshes those captured positions.
                    activity.adapter.items.remove(position);
                    activity.adapter.notifyDataSetChanged();
                });
            }
        }.holder;
    }
}
