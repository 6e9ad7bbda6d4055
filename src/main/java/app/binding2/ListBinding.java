/*
 * Holds final references to a list screen's views: a toolbar, a RecyclerView, an ItemView named
 * landscape, a LinearLayout named llAdd and an ad container. ListBindingImpl finds these views and
 * passes them in.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.rome753.swipeback.view.ItemView;

public abstract class ListBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public final ItemView landscape;

    public final LinearLayout llAdd;

    public final RecyclerView rv;

    public final Toolbar toolbar;

    /**
     * The parameters follow the field order, so the subclass has to cast its id slots into this
     * sequence.
     */
    public ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          FrameLayout adContainer, ItemView landscape, LinearLayout llAdd,
                          RecyclerView rv, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.landscape = landscape;
        this.llAdd = llAdd;
        this.rv = rv;
        this.toolbar = toolbar;
    }
}
