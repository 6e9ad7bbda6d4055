package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplitRowBaseBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final View topView;

  /**
   * The order is llBottom, llTop, bottomView, topView. Each pair shares a type, so swapping top
   * and bottom compiles without error.
   */
  public SplitRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottom, LinearLayout llTop, View bottomView, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.bottomView = bottomView;
    this.topView = topView;
  }
}
