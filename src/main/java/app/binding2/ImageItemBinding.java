/*
 * Binds a layout whose only recorded view is its root ImageView. The mapping uses a one-slot array
 * and no id table, so slot 0 is the image view itself.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageItemBinding extends ImageItemBaseBinding {
  public ImageItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null));
  }

  private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[0]
        );
    // Clears the root's tag after the mapping has read it. This binding is then stored on the root
    // under the data binding key.
    this.imageView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Replaces the all-ones initial flag with 1 and requests a rebind.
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
