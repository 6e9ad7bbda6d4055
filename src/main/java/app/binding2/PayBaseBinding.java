/*
 * Abstract binding holder for the purchase dialog layout. It stores the description, price, cancel
 * and OK text views that a concrete subclass has found, after passing the component, root and
 * observed-field count to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PayBaseBinding extends ViewDataBinding {

    public final TextView descView;
    public final TextView priceView;
    public final TextView cancelButton;
    public final TextView okButton;

    /**
     * This constructor only assigns fields; the subclass decides which view goes into each
     * position.
     */
    public PayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descView, TextView priceView, TextView cancelButton, TextView okButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descView = descView;
        this.priceView = priceView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

}
