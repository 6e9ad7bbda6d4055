/*
 * Locates the rating dialog's three views and its LinearLayout root through mapBindings and passes
 * them to RatingDialogBinding. With no bound data, the flags only mark a pending rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class RatingDialogBindingImpl extends RatingDialogBinding {
    /**
     * rb takes slot 1, view_cancel 2 and view_ok 3, and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending bindings before
     * invalidateAll has run.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rb, 1);
        sViewsWithIds.put(R.id.view_cancel, 2);
        sViewsWithIds.put(R.id.view_ok, 3);
    }

    public RatingDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 4 means the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
    }

    private RatingDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. The slots map in order 1, 2, 3 to rb, viewCancel and viewOk.
        super(bindingComponent, root, 0
                , (RatingBar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag and records this binding under the dataBinding key for later
        // lookup from the root view.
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
     * Sets flag 1 and requests a rebind, which executeBindings completes by clearing the flags.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
