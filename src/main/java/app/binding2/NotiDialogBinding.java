/*
 * Concrete binding for the notice dialog. viewIdMap and mapBindings turn the inflated root into a
 * slot array. The private constructor hands the text views to the base class and keeps slot 0 as
 * the root LinearLayout. dirtyFlags follows the same cycle as the other bindings here:
 * invalidateAll() marks it 1 and requests a rebind, and executeBindings() resets it to 0.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class NotiDialogBinding extends NotiBaseBinding {

    /**
     * Slots 1 to 3 hold the description, cancel and OK views. Slot 0 is left out of the map and
     * becomes rootView.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_desc, 1);
        viewIdMap.put(R.id.view_cancel, 2);
        viewIdMap.put(R.id.view_ok, 3);
    }
    public final LinearLayout rootView;

    /**
     * Starts non-zero, so hasPendingBindings() is true until executeBindings() has run.
     */
    public long dirtyFlags = -1L;

    public NotiDialogBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 4 leaves room for slots 0 through 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, viewIdMap));
    }

    private NotiDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 line up with the base constructor's descView, cancelButton and okButton
        // parameters.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        // rootView is declared here rather than in NotiBaseBinding, so only this concrete type
        // exposes it.
        rootView = ((LinearLayout) bindings[0]);
        this.rootView.setTag(null);
        // Registers the binding on the root view under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    // Bindings executed: nothing is dirty any more
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // Whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that executeBindings() and invalidateAll() use to
        // write it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any non-zero value keeps hasPendingBindings() true until executeBindings() runs.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
