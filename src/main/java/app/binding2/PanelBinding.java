/*
 * Binds a CoordinatorLayout-rooted layout. The public constructor maps seven slots through the id
 * table. The private one casts slots 1 to 6 into the superclass arguments and keeps slot 0 as the
 * root. The root then gets this binding as its tag and the binding is marked dirty. The dirty
 * state is a single long, guarded by the object's lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class PanelBinding extends PanelBaseBinding {
  /**
   * The toolbar takes slot 1 and the panel takes slot 6; the three LinearLayout ids take slots 2
   * to 4 in the same order as the llColors fields.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ll_colors0, 2);
    sViewsWithIds.put(R.id.ll_colors1, 3);
    sViewsWithIds.put(R.id.ll_colors2, 4);
    sViewsWithIds.put(R.id.adContainer, 5);
    sViewsWithIds.put(R.id.panel, 6);
  }

  // views
  @NonNull
  public final CoordinatorLayout rootLayout;

  public PanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sViewsWithIds));
  }

  private PanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts run in parameter order: for example, slot 5 goes first as adContainer and slot 1
    // goes last as toolbar.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (cc.rome753.swipeback.view.SwipePanel) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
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
