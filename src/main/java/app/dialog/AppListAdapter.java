/*
 * Supplies the row views for the app picker's list. Each holder binds an AppInfo into item_app,
 * showing its class name and icon. On click, it turns the app into an ActionItem for the picker's
 * listener and then dismisses the picker. accepts() returns true for every position and model, so
 * this binder takes all rows.
 */
package app.dialog;

import android.view.ViewGroup;

import cc.rome753.swipeback.R;

import app.action.ActionItem;
import app.action.AppInfo;
import app.binding.DataBindingItemBinder;
import app.binding2.LinearItemBinding;
import app.recycler.BindingViewHolder;
import app.recycler.ItemBinder;

public class AppListAdapter implements ItemBinder {
    /**
     * The picker whose listener gets each picked app and which is dismissed after every row click.
     */
    public final AppPickerDialog dialog;

    public AppListAdapter(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public BindingViewHolder createViewHolder(ViewGroup parent) {
        // The anonymous subclass supplies bind(); the method returns only its holder field.
        return new DataBindingItemBinder<AppInfo, LinearItemBinding>(parent, R.layout.item_app) {
            @Override
            public void bind(int pos, AppInfo model) {
                binding.tv.setText(model.className);
                // A null icon leaves the ImageView's drawable unchanged.
                if (model.icon != null) {
                    binding.iv.setImageDrawable(model.icon);
                }

                binding.getRoot().setOnClickListener(v -> {
                    if (dialog.listener != null) {
                        // The picked app's className, icon, label and packageName go into a new
                        // ActionItem.
                        ActionItem action = new ActionItem(model.className, model.icon, 0, model.label, model.packageName);
                        dialog.listener.onAppPicked(action);
                    }

                    // Runs whether or not a listener is set, so any row click closes the picker.
                    dialog.dismissWithConfirm();
                });
            }
        }.holder;
    }

    @Override
    public boolean accepts(int position, Object model) {
        return true;
    }
}
