/*
 * Holds final references to three views, a FrameLayout, a LinearLayout and a TextView, which a
 * subclass finds in the inflated view tree and passes in once.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appFrame;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView viewCancel;

  /**
   * The parameters arrive as LinearLayout, FrameLayout, TextView, which is not the field order;
   * each one is stored unchanged.
   */
  public AppDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ll, FrameLayout appFrame, TextView viewCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appFrame = appFrame;
    this.ll = ll;
    this.viewCancel = viewCancel;
  }
}
