/*
 * Concrete binding for the purchase dialog. viewIdMap assigns slots 1 to 4 to the text views,
 * mapBindings fills a five-slot array, and the constructor passes the views to PayBaseBinding
 * while slot 0 becomes rootView. dirtyFlags is the only state: invalidateAll() sets it to 1 and
 * requests a rebind, executeBindings() clears it to 0, and hasPendingBindings() checks for
 * non-zero.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class PayDialogBinding extends PayBaseBinding {

    /**
     * Slot 0 is not mapped here; it is cast to the root LinearLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_desc, 1);
        viewIdMap.put(R.id.tv_price, 2);
        viewIdMap.put(R.id.view_cancel, 3);
        viewIdMap.put(R.id.view_ok, 4);
    }
    public final LinearLayout rootView;

    /**
     * -1 is non-zero, so the binding counts as pending from the start.
     */
    public long dirtyFlags = -1L;

    public PayDialogBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 5 holds slots 0 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, viewIdMap));
    }

    private PayDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 go in id-map order: description, price, cancel, OK.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        rootView = ((LinearLayout) bindings[0]);
        this.rootView.setTag(null);
        // Attaches this binding to the root view under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    // Bindings executed: nothing is dirty any more
    @Override
    public void executeBindings() {
        // Uses the same monitor as hasPendingBindings() and invalidateAll().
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
     * Non-zero flags keep hasPendingBindings() true until executeBindings() resets them to 0.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
