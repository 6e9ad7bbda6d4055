/*
 * Holds a rating dialog's RatingBar and its cancel and ok text views as final fields, set after
 * the root and component are passed to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RatingDialogBinding extends ViewDataBinding {
    public final RatingBar rb;

    public final TextView viewCancel;

    public final TextView viewOk;

    public RatingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RatingBar rb, TextView viewCancel, TextView viewOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rb = rb;
        this.viewCancel = viewCancel;
        this.viewOk = viewOk;
    }
}
