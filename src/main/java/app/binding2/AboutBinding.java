/*
 * Holds typed final references to the views of a layout with a toolbar, an ad container, four
 * ItemView rows and two text views. A subclass constructor locates these views and passes them in,
 * and the root and binding component go to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.view.ItemView;

public abstract class AboutBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public final ItemView check;

    public final ItemView feedback;

    public final ItemView guide;

    public final ItemView share;

    public final Toolbar toolbar;

    public final TextView tvAdmin;

    public final TextView tvVersion;

    /**
     * The parameters follow the field order, not the id slot order, and AboutBindingImpl casts
     * each slot into its matching position.
     */
    public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           FrameLayout adContainer, ItemView check, ItemView feedback,
                           ItemView guide, ItemView share, Toolbar toolbar,
                           TextView tvAdmin, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.check = check;
        this.feedback = feedback;
        this.guide = guide;
        this.share = share;
        this.toolbar = toolbar;
        this.tvAdmin = tvAdmin;
        this.tvVersion = tvVersion;
    }
}
