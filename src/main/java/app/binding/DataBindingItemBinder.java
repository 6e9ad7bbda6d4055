/*
 * Inflates a data-binding layout and wraps its root in a list view holder; each bind call on that
 * holder is forwarded to the abstract bind here, where subclasses use the typed binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.recycler.BindingViewHolder;

public abstract class DataBindingItemBinder<D, B extends ViewDataBinding> {
    public B binding;
    public BindingViewHolder<D> holder;

    public DataBindingItemBinder(ViewGroup parent, int layoutId) {
        // Passing false leaves attaching the root to the list itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        holder = new BindingViewHolder<D>(binding.getRoot()) {
            @Override
            public void bind(int position, D data) {
                DataBindingItemBinder.this.bind(position, data);
            }
        };
    }

    public abstract void bind(int position, D data);
}
