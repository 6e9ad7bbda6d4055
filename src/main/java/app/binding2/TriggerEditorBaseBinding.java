/*
 * Holds twenty views: eight CustomItemViews, seven Guidelines, three BubbleSeekBars, a TextView
 * and the ConstraintLayout named rootLayout. A subclass finds each view and passes it in once, and
 * each is stored unchanged.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.view.CustomItemView;

import com.xw.repo.BubbleSeekBar;

public abstract class TriggerEditorBaseBinding extends ViewDataBinding {
  @NonNull
  public final CustomItemView a;

  @NonNull
  public final CustomItemView a1;

  @NonNull
  public final CustomItemView a1bb;

  @NonNull
  public final CustomItemView a1tt;

  @NonNull
  public final CustomItemView ab;

  @NonNull
  public final CustomItemView abb;

  @NonNull
  public final CustomItemView at;

  @NonNull
  public final CustomItemView att;

  @NonNull
  public final Guideline h0;

  @NonNull
  public final Guideline hb;

  @NonNull
  public final Guideline hb1;

  @NonNull
  public final Guideline ht;

  @NonNull
  public final Guideline ht1;

  /**
   * In the subclass, this field is filled from slot 0 of the mapped array.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BubbleSeekBar sbHeight;

  @NonNull
  public final BubbleSeekBar sbTrigger;

  @NonNull
  public final BubbleSeekBar sbWidth;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final Guideline v1;

  @NonNull
  public final Guideline v2;

  /**
   * All twenty arguments are stored in declaration order. The eight CustomItemView arguments share
   * a type, and so do the seven Guideline arguments, so only position ties each of them to its
   * field.
   */
  public TriggerEditorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomItemView a, CustomItemView a1, CustomItemView a1bb, CustomItemView a1tt,
      CustomItemView ab, CustomItemView abb, CustomItemView at, CustomItemView att, Guideline h0,
      Guideline hb, Guideline hb1, Guideline ht, Guideline ht1, ConstraintLayout rootLayout,
      BubbleSeekBar sbHeight, BubbleSeekBar sbTrigger, BubbleSeekBar sbWidth, TextView tvValue,
      Guideline v1, Guideline v2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.a1 = a1;
    this.a1bb = a1bb;
    this.a1tt = a1tt;
    this.ab = ab;
    this.abb = abb;
    this.at = at;
    this.att = att;
    this.h0 = h0;
    this.hb = hb;
    this.hb1 = hb1;
    this.ht = ht;
    this.ht1 = ht1;
    this.rootLayout = rootLayout;
    this.sbHeight = sbHeight;
    this.sbTrigger = sbTrigger;
    this.sbWidth = sbWidth;
    this.tvValue = tvValue;
    this.v1 = v1;
    this.v2 = v2;
  }
}
