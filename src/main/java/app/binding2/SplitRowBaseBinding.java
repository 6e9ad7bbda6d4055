package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplitRowBaseBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final View topView;

  /**
   * The order is topLayout, bottomLayout, topView, bottomView. Each pair shares a type, so swapping
   * top and bottom compiles without error.
   */
  public SplitRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topLayout, LinearLayout bottomLayout, View topView, View bottomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.topView = topView;
    this.bottomView = bottomView;
  }
}
