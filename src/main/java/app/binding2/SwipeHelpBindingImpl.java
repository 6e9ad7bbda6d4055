/*
 * Locates the nine identified views of the help layout and its CoordinatorLayout root once through
 * mapBindings, then hands them to SwipeHelpBinding. Nothing is bound, so the dirty flags only
 * record whether executeBindings is still pending after invalidateAll.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class SwipeHelpBindingImpl extends SwipeHelpBinding {
    /**
     * Gives each of the nine ids a slot from 1 to 9, in layout order. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * All bits are set initially, so hasPendingBindings() returns true before the constructor's
     * invalidateAll replaces the value with 1.
     */
    public long mDirtyFlags = -1L;

    public final CoordinatorLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_swipe, 2);
        sViewsWithIds.put(R.id.tv_swipe, 3);
        sViewsWithIds.put(R.id.iv_small, 4);
        sViewsWithIds.put(R.id.iv, 5);
        sViewsWithIds.put(R.id.tv_left, 6);
        sViewsWithIds.put(R.id.tv_index, 7);
        sViewsWithIds.put(R.id.tv_right, 8);
        sViewsWithIds.put(R.id.adContainer, 9);
    }

    public SwipeHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 10 is slots 0 to 9, the root plus nine ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sViewsWithIds));
    }

    private SwipeHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields. The casts reorder the slots: adContainer comes from slot 9, iv
        // from 5, ivSmall from 4, ivSwipe from 2, toolbar from 1, tvIndex from 7, tvLeft from 6,
        // tvRight from 8 and tvSwipe from 3.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[9]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (Toolbar) bindings[1]
                , (TextView) bindings[7]
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (TextView) bindings[3]
        );
        // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag so that the next line can store this binding under the dataBinding
        // key for lookup from the root view.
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
     * Sets flag 1 and asks the library to schedule executeBindings, which resets the flags to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
