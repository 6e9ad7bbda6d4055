/*
 * Decides whether it handles an item and creates view holders for it.
 */
package app.recycler;

import android.view.ViewGroup;

public interface ItemBinder {

    boolean accepts(int position, Object data);

    BindingViewHolder createViewHolder(ViewGroup parent);
}
