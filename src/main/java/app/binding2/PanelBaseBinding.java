/*
 * Holds six views: a FrameLayout, three LinearLayouts, a SwipePanel and a Toolbar. A subclass
 * supplies each one once, and each is stored unchanged.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.view.SwipePanel;

public abstract class PanelBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout llColors0;

  @NonNull
  public final LinearLayout llColors1;

  @NonNull
  public final LinearLayout llColors2;

  @NonNull
  public final SwipePanel panel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The three LinearLayout parameters share a type, so only their position ties them to llColors0,
   * llColors1 and llColors2; passing them in another order compiles.
   */
  public PanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, LinearLayout llColors0, LinearLayout llColors1,
      LinearLayout llColors2, SwipePanel panel, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.llColors0 = llColors0;
    this.llColors1 = llColors1;
    this.llColors2 = llColors2;
    this.panel = panel;
    this.toolbar = toolbar;
  }
}
