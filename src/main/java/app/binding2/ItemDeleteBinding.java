/*
 * Binds a layout rooted in a FrameLayout. The public constructor maps four slots through the id
 * table. The private one passes slots 1, 2 and 3 to the superclass as ivIcon, tvTitle and
 * viewDelete and keeps slot 0 as the root. It then registers on the root and marks itself dirty.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class ItemDeleteBinding extends ItemDeleteBaseBinding {
  /**
   * Slot numbers for the three ids. Slots 1 and 3 are both ImageView, so swapping them in the
   * casts below would still compile.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv, 1);
    sViewsWithIds.put(R.id.tv, 2);
    sViewsWithIds.put(R.id.view_delete, 3);
  }

  // views
  @NonNull
  public final FrameLayout rootLayout;

  public ItemDeleteBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
  }

  private ItemDeleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0L) {
            return true;
        }
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
