/*
 * Abstract binding holder for the color picker dialog layout. It keeps final references to the
 * container, the picker with its value and opacity bars, and the cancel and OK text views. It
 * passes the binding component, root and observed-field count up to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.ValueBar;

public abstract class ColorPickerBaseBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final OpacityBar opacityBar;
    public final ColorPicker picker;
    public final ValueBar valueBar;
    public final TextView cancelButton;
    public final TextView okButton;

    /**
     * Subclasses pass in views they have already found in the layout. This constructor only stores
     * them, so each argument must be the view meant for the field at that position.
     */
    public ColorPickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, OpacityBar opacityBar, ColorPicker picker, ValueBar valueBar
        , TextView cancelButton, TextView okButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.opacityBar = opacityBar;
        this.picker = picker;
        this.valueBar = valueBar;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

}
