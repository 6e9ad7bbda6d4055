/*
 * Holds sixteen views: a toolbar, a NestedScrollView, a floating action button, two TextViews, a
 * LinearLayout, a FrameLayout and nine ItemView rows. A subclass locates each view and passes it
 * in once. The fields are final, so they cannot be replaced after construction.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.view.ItemView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class SettingsBaseBinding extends ViewDataBinding {
  @NonNull
  public final ItemView aboutItem;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ItemView checkItem;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final ItemView customItem;

  @NonNull
  public final ItemView excludeItem;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final ItemView notiItem;

  @NonNull
  public final ItemView soundItem;

  @NonNull
  public final ItemView themeItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ItemView triggerItem;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ItemView vibrItem;

  @NonNull
  public final TextView viewGet;

  /**
   * The parameters follow alphabetical field order, not layout order. Nine of them are ItemView,
   * so any two of those can be swapped at a call site without a compile error; only position
   * decides which row each field refers to.
   */
  public SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemView aboutItem, FrameLayout adContainer, ItemView checkItem, NestedScrollView container,
      ItemView customItem, ItemView excludeItem, FloatingActionButton fab, LinearLayout llAds,
      ItemView notiItem, ItemView soundItem, ItemView themeItem, Toolbar toolbar,
      ItemView triggerItem, TextView tvDesc, ItemView vibrItem, TextView viewGet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutItem = aboutItem;
    this.adContainer = adContainer;
    this.checkItem = checkItem;
    this.container = container;
    this.customItem = customItem;
    this.excludeItem = excludeItem;
    this.fab = fab;
    this.llAds = llAds;
    this.notiItem = notiItem;
    this.soundItem = soundItem;
    this.themeItem = themeItem;
    this.toolbar = toolbar;
    this.triggerItem = triggerItem;
    this.tvDesc = tvDesc;
    this.vibrItem = vibrItem;
    this.viewGet = viewGet;
  }
}
