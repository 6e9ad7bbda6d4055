/*
 * Binds a CoordinatorLayout-rooted layout with sixteen named views. The public constructor maps
 * seventeen slots through the id table. The private one casts slots 1 to 16 to their types in the
 * superclass parameter order and keeps slot 0 as the root. It then tags the root with this binding
 * and marks it dirty. invalidateAll, hasPendingBindings and executeBindings all touch the dirty
 * flag under the object's lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class SettingsBinding extends SettingsBaseBinding {
  /**
   * The slots follow the order in which the ids are added here, from toolbar at 1 to fab at 16;
   * the array length passed below must stay one more than the highest slot, 17.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.ll_ads, 3);
    sViewsWithIds.put(R.id.tv_desc, 4);
    sViewsWithIds.put(R.id.view_get, 5);
    sViewsWithIds.put(R.id.sound, 6);
    sViewsWithIds.put(R.id.vibr, 7);
    sViewsWithIds.put(R.id.noti, 8);
    sViewsWithIds.put(R.id.check, 9);
    sViewsWithIds.put(R.id.theme, 10);
    sViewsWithIds.put(R.id.trigger, 11);
    sViewsWithIds.put(R.id.custom, 12);
    sViewsWithIds.put(R.id.exclude, 13);
    sViewsWithIds.put(R.id.about, 14);
    sViewsWithIds.put(R.id.adContainer, 15);
    sViewsWithIds.put(R.id.fab, 16);
  }

  // views
  @NonNull
  public final CoordinatorLayout rootLayout;

  public SettingsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sViewsWithIds));
  }

  private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Nine ItemView slots share a type, so their indices must be matched by hand: for example,
    // aboutItem reads slot 14, checkItem reads slot 9 and vibrItem reads slot 7, each equal to
    // that view's entry in the table.
    super(bindingComponent, root, 0
        , (cc.rome753.swipeback.view.ItemView) bindings[14]
        , (android.widget.FrameLayout) bindings[15]
        , (cc.rome753.swipeback.view.ItemView) bindings[9]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (cc.rome753.swipeback.view.ItemView) bindings[12]
        , (cc.rome753.swipeback.view.ItemView) bindings[13]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[16]
        , (android.widget.LinearLayout) bindings[3]
        , (cc.rome753.swipeback.view.ItemView) bindings[8]
        , (cc.rome753.swipeback.view.ItemView) bindings[6]
        , (cc.rome753.swipeback.view.ItemView) bindings[10]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (cc.rome753.swipeback.view.ItemView) bindings[11]
        , (android.widget.TextView) bindings[4]
        , (cc.rome753.swipeback.view.ItemView) bindings[7]
        , (android.widget.TextView) bindings[5]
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
