/*
 * Locates the calendar layout's four views plus its CoordinatorLayout root through mapBindings and
 * passes them to CalendarBinding. With nothing bound, the dirty flags only track whether a rebind
 * is due.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;
import cc.rome753.swipeback.view.CustomActionLayout;

import com.google.android.material.tabs.TabLayout;

public class CalendarBindingImpl extends CalendarBinding {
    /**
     * Assigns view ids to bindings slots 1 to 4, because slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Begins at -1, so hasPendingBindings() returns true until executeBindings() zeroes it.
     */
    public long mDirtyFlags = -1L;

    public final CoordinatorLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cal, 2);
        sViewsWithIds.put(R.id.cal_right, 3);
        sViewsWithIds.put(R.id.tab, 4);
    }

    public CalendarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 5 is the root slot plus the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }

    private CalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots out of order. For example, toolbar is slot 1 but comes last,
        // matching CalendarBinding's parameter list.
        super(bindingComponent, root, 0
                , (CustomActionLayout) bindings[2]
                , (CustomActionLayout) bindings[3]
                , (TabLayout) bindings[4]
                , (Toolbar) bindings[1]
        );
        // The layout root must be a CoordinatorLayout, or this cast throws.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag and registers this binding under the dataBinding key, so the
        // binding can be found from the root.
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
     * Marks a rebind as needed with flag 1 and requests one. The executeBindings that follows only
     * zeroes the flags.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
