/*
 * Finds the about layout's views once through ViewDataBinding.mapBindings and hands them to
 * AboutBinding's fields. No data is bound, so the dirty flags only record whether executeBindings
 * has run since the last invalidateAll.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;
import cc.rome753.swipeback.view.ItemView;

public class AboutBindingImpl extends AboutBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts as -1 (all bits set), so hasPendingBindings() is already true before invalidateAll
     * replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public final CoordinatorLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_version, 2);
        sViewsWithIds.put(R.id.guide, 3);
        sViewsWithIds.put(R.id.check, 4);
        sViewsWithIds.put(R.id.share, 5);
        sViewsWithIds.put(R.id.feedback, 6);
        sViewsWithIds.put(R.id.tv_admin, 7);
        sViewsWithIds.put(R.id.adContainer, 8);
    }

    public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An array size of 9 covers slots 0 to 8: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sViewsWithIds));
    }

    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The casts reorder slots into parameter
        // order: for example, adContainer comes from slot 8 and tvVersion from slot 2. If a view
        // has a different type, the cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (ItemView) bindings[4]
                , (ItemView) bindings[6]
                , (ItemView) bindings[3]
                , (ItemView) bindings[5]
                , (Toolbar) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag. The next line then stores this binding under the library's
        // dataBinding key, so the binding can be found again from the root view.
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
