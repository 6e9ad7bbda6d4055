/*
 * Binds a layout with several roots into one shared twenty-one-slot array. Each root is mapped in
 * turn through the id table, and the first root becomes the binding root. Twenty slots go to the
 * superclass, while slot 1 is kept here as a LinearLayout. Every root is then tagged with this
 * binding, and the lock-guarded dirty flag is set so that a rebind is requested.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.R;

public class TriggerEditorBinding extends TriggerEditorBaseBinding {
  /**
   * The ids start at slot 3. Slots 0 to 2 have no entry in this table, and the constructor reads
   * them as the ConstraintLayout, a LinearLayout and the TextView.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v1, 3);
    sViewsWithIds.put(R.id.v2, 4);
    sViewsWithIds.put(R.id.h0, 5);
    sViewsWithIds.put(R.id.ht, 6);
    sViewsWithIds.put(R.id.ht1, 7);
    sViewsWithIds.put(R.id.hb, 8);
    sViewsWithIds.put(R.id.hb1, 9);
    sViewsWithIds.put(R.id.a, 10);
    sViewsWithIds.put(R.id.a1, 11);
    sViewsWithIds.put(R.id.at, 12);
    sViewsWithIds.put(R.id.att, 13);
    sViewsWithIds.put(R.id.a1tt, 14);
    sViewsWithIds.put(R.id.ab, 15);
    sViewsWithIds.put(R.id.abb, 16);
    sViewsWithIds.put(R.id.a1bb, 17);
    sViewsWithIds.put(R.id.sb_trigger, 18);
    sViewsWithIds.put(R.id.sb_width, 19);
    sViewsWithIds.put(R.id.sb_height, 20);
  }

  // views
  @NonNull
  public final LinearLayout mboundView1;

  public TriggerEditorBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapRootBindings(bindingComponent, roots));
  }

  // Maps the views of every root into one shared array
  private static Object[] mapRootBindings(DataBindingComponent bindingComponent, View[] roots) {
    // Length 21 is one more than the highest slot in the table, 20.
    Object[] bindings = new Object[21];
    for (int i = 0; i < roots.length; i++) {
      ViewDataBinding.mapBindings(bindingComponent, roots[i], bindings, sViewsWithIds, true);
    }
    return bindings;
  }

  private TriggerEditorBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // The casts follow the superclass parameter order: slot 10 goes to the first parameter and
    // slots 3 and 4 to the last two. Indexing roots[0] throws if roots is empty, and an index
    // mix-up among the same-typed Guideline or CustomItemView slots still compiles.
    super(bindingComponent, roots[0], 0
        , (cc.rome753.swipeback.view.CustomItemView) bindings[10]
        , (cc.rome753.swipeback.view.CustomItemView) bindings[11]
        , (cc.rome753.swipeback.view.CustomItemView) bindings[17]
        , (cc.rome753.swipeback.view.CustomItemView) bindings[14]
        , (cc.rome753.swipeback.view.CustomItemView) bindings[15]
        , (cc.rome753.swipeback.view.CustomItemView) bindings[16]
        , (cc.rome753.swipeback.view.CustomItemView) bindings[12]
        , (cc.rome753.swipeback.view.CustomItemView) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.xw.repo.BubbleSeekBar) bindings[20]
        , (com.xw.repo.BubbleSeekBar) bindings[18]
        , (com.xw.repo.BubbleSeekBar) bindings[19]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        );
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    // Clears the tags of the views from slots 1, 0 and 2 in turn; the views placed through the id
    // table keep their tags.
    this.mboundView1.setTag(null);
    this.rootLayout.setTag(null);
    this.tvValue.setTag(null);
    for (View root : roots) {
      root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }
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
