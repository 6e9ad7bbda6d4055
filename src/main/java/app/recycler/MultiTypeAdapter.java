/*
 * Shows a mixed list of items by picking, for each position, the first binder that accepts the
 * item. That binder's index is the view type, which is then used to create the holder and bind the
 * item.
 */
package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter {

    public final List<Object> items = new ArrayList<>();
    public final List<ItemBinder> binders = new ArrayList<>();

    public MultiTypeAdapter(ItemBinder... itemBinders) {
        binders.addAll(Arrays.asList(itemBinders));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into binders, so binders must not be reordered while the list is
        // shown.
        return binders.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        Object item = items.get(position);
        bindingViewHolder.bind(position, item);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).accepts(position, item)) {
                return i;
            }
        }
        // With no match, binder 0 is used; with no binders at all, creating the holder throws.
        return 0;
    }
}
