/*
 * Concrete binding for the status item layout. viewIdMap places the status text in slot 1 and the
 * image in slot 2, and mapBindings fills a three-slot array from the root. The constructor passes
 * the image and text to ItemStatusBaseBinding and keeps slot 0 as the FrameLayout root. The
 * dirtyFlags cycle is the same as in the other bindings: invalidateAll() marks it,
 * executeBindings() clears it, and hasPendingBindings() tests it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class StatusItemBinding extends ItemStatusBaseBinding {

    /**
     * Only two ids are mapped. Slot 0 is the root and is not listed.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_status, 1);
        viewIdMap.put(R.id.iv, 2);
    }
    public final FrameLayout rootView;

    /**
     * -1 is non-zero, so the binding counts as pending from the start.
     */
    public long dirtyFlags = -1L;

    public StatusItemBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 3 covers slots 0 through 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, viewIdMap));
    }

    private StatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the ImageView first, so slot 2 precedes slot 1.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        rootView = ((FrameLayout) bindings[0]);
        this.rootView.setTag(null);
        // Records the binding on the root view under the library's dataBinding key.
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
        // Locked like the writers in executeBindings() and invalidateAll(), so the read sees their
        // latest value.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any non-zero value counts as pending in hasPendingBindings(), so this keeps the binding
     * pending until executeBindings() clears it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
