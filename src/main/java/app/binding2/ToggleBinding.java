/*
 * Binds a layout that has several root views. Every root is mapped into one shared five-slot
 * array, and the first root becomes the binding's root. All five views are cast and handed to the
 * superclass, and their tags are cleared. Each root is then tagged with this binding, so any one
 * of them leads back to it.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToggleBinding extends ToggleBaseBinding {
  public ToggleBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapRootBindings(bindingComponent, roots));
  }

  // Maps the views of every root into one shared array
  private static Object[] mapRootBindings(DataBindingComponent bindingComponent, View[] roots) {
    // Length 5 covers the five views read back in the constructor, slots 0 to 4.
    Object[] bindings = new Object[5];
    for (int i = 0; i < roots.length; i++) {
      ViewDataBinding.mapBindings(bindingComponent, roots[i], bindings, null, true);
    }
    return bindings;
  }

  private ToggleBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // roots[0] is the binding root, so an empty roots array throws ArrayIndexOutOfBoundsException
    // here. Slots 3 and 4 are both cast to View and become bottomView and arrowView, so only their
    // index keeps them apart.
    super(bindingComponent, roots[0], 0
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[0]
        , (android.widget.Switch) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.arrowView.setTag(null);
    this.bottomView.setTag(null);
    this.ivIcon.setTag(null);
    this.switchToggle.setTag(null);
    this.tvTitle.setTag(null);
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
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
