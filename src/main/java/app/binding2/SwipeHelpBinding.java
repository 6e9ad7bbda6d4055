/*
 * Holds final references to a help screen's views: a toolbar, an ad container, five ImageViews and
 * two TextViews. SwipeHelpBindingImpl finds the views and passes them in, and the root and
 * component go to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class SwipeHelpBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public final ImageView iv;

    public final ImageView ivSmall;

    public final ImageView ivSwipe;

    public final Toolbar toolbar;

    public final TextView tvIndex;

    public final ImageView tvLeft;

    public final ImageView tvRight;

    public final TextView tvSwipe;

    /**
     * tvLeft and tvRight are typed ImageView even though they come after tvIndex in this list. The
     * parameters follow the field order, not the slot order.
     */
    public SwipeHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               FrameLayout adContainer, ImageView iv, ImageView ivSmall,
                               ImageView ivSwipe, Toolbar toolbar, TextView tvIndex,
                               ImageView tvLeft, ImageView tvRight, TextView tvSwipe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.iv = iv;
        this.ivSmall = ivSmall;
        this.ivSwipe = ivSwipe;
        this.toolbar = toolbar;
        this.tvIndex = tvIndex;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvSwipe = tvSwipe;
    }
}
