/*
 * Holds an item layout's image view and text view as final fields, stored by the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearItemBinding extends ViewDataBinding {
    public final ImageView iv;

    public final TextView tv;

    public LinearItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView iv, TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.tv = tv;
    }
}
