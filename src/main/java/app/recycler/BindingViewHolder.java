/*
 * Base list view holder whose bind receives the item and its adapter position.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindingViewHolder<D> extends RecyclerView.ViewHolder {

    public BindingViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position, D data);
}
