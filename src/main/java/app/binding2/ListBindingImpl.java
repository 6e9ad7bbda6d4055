/*
 * Locates the list layout's five views and its CoordinatorLayout root once through mapBindings and
 * hands them to ListBinding. Because nothing is bound, the dirty flags only note whether
 * executeBindings is still due.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.rome753.swipeback.R;
import cc.rome753.swipeback.view.ItemView;

public class ListBindingImpl extends ListBinding {
    /**
     * Toolbar is slot 1, landscape 2, ll_add 3, rv 4 and adContainer 5, and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * With all bits set at start, hasPendingBindings() reports pending bindings even before
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public final CoordinatorLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.landscape, 2);
        sViewsWithIds.put(R.id.ll_add, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.adContainer, 5);
    }

    public ListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 6 covers the root plus the five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sViewsWithIds));
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields. The casts reorder the slots, for example adContainer from slot 5
        // first and toolbar from slot 1 last.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (ItemView) bindings[2]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[4]
                , (Toolbar) bindings[1]
        );
        // The layout root must be a CoordinatorLayout, or the cast throws.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag and stores this binding under the dataBinding key so the binding
        // can be found from the root.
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
     * Sets flag 1 and requests a rebind, and executeBindings then zeroes the flags.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
