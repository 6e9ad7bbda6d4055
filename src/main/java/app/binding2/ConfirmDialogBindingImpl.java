/*
 * Locates the dialog's two text views and its LinearLayout root through mapBindings and passes
 * them to ConfirmDialogBinding. No data is bound, so the flags only mark a pending rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding {
    /**
     * view_cancel takes slot 1 and view_ok slot 2, and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Every bit starts set, so the binding counts as dirty until executeBindings() clears it.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_cancel, 1);
        sViewsWithIds.put(R.id.view_ok, 2);
    }

    public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 3 means root, cancel and ok.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewsWithIds));
    }

    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Slot 1 becomes viewCancel and slot 2 becomes viewOk.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag and stores this binding under the dataBinding key for lookup from
        // the root view.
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
     * Sets flag 1 and requests a rebind, and the executeBindings that follows clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
