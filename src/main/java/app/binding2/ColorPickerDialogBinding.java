/*
 * Concrete binding for the color picker dialog. A static map gives each view id a slot,
 * mapBindings fills a slot array from the root view, and the private constructor casts the slots
 * into the base class fields. One dirtyFlags value tracks pending work: the constructor's
 * invalidateAll() sets it to 1 and asks for a rebind, executeBindings() sets it to 0, and
 * hasPendingBindings() reports whether it is non-zero. No expressions are bound, so executing the
 * bindings only clears the flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.ValueBar;

public class ColorPickerDialogBinding extends ColorPickerBaseBinding {

    /**
     * Maps view ids to slots 1 to 5. Slot 0 is not in this map; the constructor casts it to the
     * container.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.picker, 1);
        viewIdMap.put(R.id.valueBar, 2);
        viewIdMap.put(R.id.opacityBar, 3);
        viewIdMap.put(R.id.view_cancel, 4);
        viewIdMap.put(R.id.view_ok, 5);
    }

    /**
     * -1 is non-zero, so the binding counts as pending from the start.
     */
    public long dirtyFlags = -1L;

    public ColorPickerDialogBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 6 covers slot indices 0 through 5, one more than the highest index in
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, viewIdMap));
    }

    private ColorPickerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not passed in index order. Slot 3 (opacityBar) comes before slots 1 and 2
        // (picker, valueBar) because the base constructor takes the opacity bar first. The 0 is
        // the count of observed fields.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (OpacityBar) bindings[3], (ColorPicker) bindings[1], (ValueBar) bindings[2], (TextView) bindings[4], (TextView) bindings[5]);
        this.container.setTag(null);
        // Stores this binding on the root under the library's dataBinding key, so the library can
        // find the binding from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    // Bindings executed: nothing is dirty any more
    @Override
    public void executeBindings() {
        // This lock is shared with hasPendingBindings() and invalidateAll(), which read and write
        // the same flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // Whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-zero flags make hasPendingBindings() report pending until executeBindings() clears them.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The flag is set before requestRebind(), so a rebind that runs at once still sees pending
        // work and then clears it in executeBindings().
        requestRebind();
    }

}
