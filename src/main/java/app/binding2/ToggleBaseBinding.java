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
  public final TextView tvTitle;

  @NonNull
  public final View arrowView;

  /**
   * The parameter order differs from the field order: bottomView, arrowView, ivIcon, switchToggle,
   * tvTitle. Both of the first two are plain View, so swapping them compiles and exchanges the
   * bottom line and the arrow.
   */
  public ToggleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomView, View arrowView, ImageView ivIcon, Switch switchToggle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.arrowView = arrowView;
    this.ivIcon = ivIcon;
    this.switchToggle = switchToggle;
    this.tvTitle = tvTitle;
  }
}
