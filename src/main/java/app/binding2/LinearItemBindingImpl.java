package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

/**
 * Same view lookup as FrameItemBindingImpl, except that the item layout's root here is a
 * LinearLayout. The views are found through mapBindings and handed to LinearItemBinding.
 */
public class LinearItemBindingImpl extends LinearItemBinding {
    /**
     * iv is slot 1 and tv is slot 2, and slot 0 belongs to the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Begins with every bit set, so the binding is reported dirty until executeBindings() clears
     * it.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.tv, 2);
    }

    public LinearItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 3 means root, iv and tv.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewsWithIds));
    }

    private LinearItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields. Slots 1 and 2 map straight to iv and tv.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag and then stores this binding under the dataBinding key for lookup
        // from the root view.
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
     * Sets flag 1 and requests a rebind, and executeBindings later resets the flags to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
