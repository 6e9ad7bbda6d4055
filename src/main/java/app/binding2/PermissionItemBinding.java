/*
 * Concrete binding for the permission row layout. viewIdMap gives the two row views and the two
 * check containers slots 1 to 4, and mapBindings fills a five-slot array from the root. The
 * constructor passes them to SplitRowBaseBinding and keeps slot 0 as the ConstraintLayout root.
 * invalidateAll() sets dirtyFlags to 1 and requests a rebind, executeBindings() zeroes it, and
 * hasPendingBindings() reports non-zero.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class PermissionItemBinding extends SplitRowBaseBinding {

    /**
     * view_access and view_window take slots 1 and 2; check_access and check_window take slots 3
     * and 4.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.view_access, 1);
        viewIdMap.put(R.id.view_window, 2);
        viewIdMap.put(R.id.check_access, 3);
        viewIdMap.put(R.id.check_window, 4);
    }
    public final ConstraintLayout rootView;

    /**
     * -1 is non-zero, so the binding counts as pending from the start.
     */
    public long dirtyFlags = -1L;

    public PermissionItemBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 5 covers slots 0 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, viewIdMap));
    }

    private PermissionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the two LinearLayouts first, so slots 3 and 4 are passed
        // before slots 1 and 2. Slots 1 and 2 are cast only to View.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (LinearLayout) bindings[4], (View) bindings[1], (View) bindings[2]);
        // The root is a ConstraintLayout here, unlike the LinearLayout roots of the dialog
        // bindings.
        rootView = ((ConstraintLayout) bindings[0]);
        this.rootView.setTag(null);
        // Lets the library find this binding from the root view through the dataBinding tag key.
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
        // The flag is read under the lock that executeBindings() and invalidateAll() hold when
        // they write it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a non-zero flag, which hasPendingBindings() reports as pending until executeBindings()
     * resets it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
