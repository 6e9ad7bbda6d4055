/*
 * Wraps a view tree whose root is a LinearLayout. The public constructor maps the tree into a
 * four-slot array. The private one casts each slot to its view type, passes three of them to the
 * superclass and keeps slot 0 as the root. It then tags the root with this binding and marks the
 * binding dirty.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class AppDialogBinding extends AppDialogBaseBinding {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so the
   * ids take slots 1 to 3 and the array length is 4.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_app, 1);
    sViewsWithIds.put(R.id.ll, 2);
    sViewsWithIds.put(R.id.view_cancel, 3);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  public AppDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
  }

  private AppDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view under the data binding key, so the binding can be found
    // again from that view.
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
