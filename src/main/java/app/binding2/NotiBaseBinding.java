package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views shared by the notification dialog: a description text and cancel and OK buttons, passed in
 * that order.
 */
public abstract class NotiBaseBinding extends ViewDataBinding {

    public final TextView descView;
    public final TextView cancelButton;
    public final TextView okButton;

    public NotiBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descView, TextView cancelButton, TextView okButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descView = descView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

}
