/*
 * Holds the cancel and ok text views of a dialog layout as final fields, stored after the root and
 * component are handed to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
    public final TextView viewCancel;

    public final TextView viewOk;

    public ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView viewCancel, TextView viewOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewCancel = viewCancel;
        this.viewOk = viewOk;
    }
}
