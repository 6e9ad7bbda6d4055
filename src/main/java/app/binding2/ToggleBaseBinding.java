package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBaseBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final Switch switchToggle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final View topView;

  /**
   * The parameter order differs from the field order: bottomView, topView, ivIcon, switchToggle,
   * tvDescription. Both of the first two are plain View, so swapping them compiles and exchanges
   * top and bottom.
   */
  public ToggleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomView, View topView, ImageView ivIcon, Switch switchToggle,
      TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.topView = topView;
    this.ivIcon = ivIcon;
    this.switchToggle = switchToggle;
    this.tvDescription = tvDescription;
  }
}
