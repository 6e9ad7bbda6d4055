/*
 * Wraps a view tree rooted in a CoordinatorLayout that holds a toolbar, two radio groups with
 * their buttons and two bubble seek bars. The public constructor maps the tree into sixteen slots.
 * The private one casts fifteen of them, forwards them to the superclass and keeps slot 0 as the
 * root. One dirty-flag long, read and written under the object's lock, is set by invalidateAll,
 * cleared by executeBindings and reported by hasPendingBindings.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class EdgeTriggerBinding extends EdgeTriggerBaseBinding {
  /**
   * Slots 1 to 15 follow the order in which the ids are added here; a new view needs a new slot, a
   * larger array length below and a new cast in the private constructor.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tv_left_right, 2);
    sViewsWithIds.put(R.id.rg0, 3);
    sViewsWithIds.put(R.id.rb_left, 4);
    sViewsWithIds.put(R.id.rb_both, 5);
    sViewsWithIds.put(R.id.rb_right, 6);
    sViewsWithIds.put(R.id.center, 7);
    sViewsWithIds.put(R.id.rg1, 8);
    sViewsWithIds.put(R.id.rb_top, 9);
    sViewsWithIds.put(R.id.rb_center, 10);
    sViewsWithIds.put(R.id.rb_bottom, 11);
    sViewsWithIds.put(R.id.sb_width, 12);
    sViewsWithIds.put(R.id.sb_height, 13);
    sViewsWithIds.put(R.id.tv_reset, 14);
    sViewsWithIds.put(R.id.adContainer, 15);
  }

  // views
  @NonNull
  public final CoordinatorLayout rootLayout;

  public EdgeTriggerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sViewsWithIds));
  }

  /**
   * The casts follow the superclass parameter order, not slot order: slot 15 goes first and slot 1
   * is thirteenth. The six RadioButton slots share a type, so an index mix-up among them still
   * compiles and runs, and the buttons end up in the wrong fields.
   */
  private EdgeTriggerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[15]
        , (android.view.View) bindings[7]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.RadioButton) bindings[11]
        , (android.widget.RadioButton) bindings[10]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.RadioButton) bindings[9]
        , (android.widget.RadioGroup) bindings[3]
        , (android.widget.RadioGroup) bindings[8]
        , (com.xw.repo.BubbleSeekBar) bindings[13]
        , (com.xw.repo.BubbleSeekBar) bindings[12]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[14]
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
