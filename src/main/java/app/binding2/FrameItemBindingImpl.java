package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

/**
 * Locates an item layout's image and text views and its FrameLayout root through mapBindings, then
 * passes them to FrameItemBinding. The flags only mark whether a rebind is due.
 */
public class FrameItemBindingImpl extends FrameItemBinding {
    /**
     * iv takes slot 1 and tv slot 2, and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, meaning every flag is set, so the binding is pending until executeBindings()
     * runs.
     */
    public long mDirtyFlags = -1L;

    public final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.tv, 2);
    }

    public FrameItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 3 covers the root and the two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewsWithIds));
    }

    private FrameItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields. The slots map in order: 1 to iv and 2 to tv.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // The layout root must be a FrameLayout, or the cast throws.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag and records this binding under the dataBinding key so it can be
        // found from the root.
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    // Nothing is bound in this layout, so executing only clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets flag 1 and requests a rebind, which executeBindings completes by zeroing the flags.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
