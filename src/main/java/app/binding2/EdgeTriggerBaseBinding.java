/*
 * Typed handles to the trigger screen's views, which the screen code reads instead of looking
 * views up by id. Whatever constructs this class must find every view first, because the fields
 * are final and marked non-null. The superclass keeps the root view and the binding component.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.xw.repo.BubbleSeekBar;

/**
 * Views of the trigger screen: the side and gravity choices, the two size bars and the reset
 * button. Each is set once, in the constructor.
 */
public abstract class EdgeTriggerBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View center;

  @NonNull
  public final RadioButton sideRadioBoth;

  @NonNull
  public final RadioButton bottomGravityRadio;

  @NonNull
  public final RadioButton middleGravityRadio;

  @NonNull
  public final RadioButton sideRadioLeft;

  @NonNull
  public final RadioButton sideRadioRight;

  @NonNull
  public final RadioButton topGravityRadio;

  /**
   * sideGroup and gravityGroup are the RadioGroups; which radio button sits in which group is set
   * by the layout, not here.
   */
  @NonNull
  public final RadioGroup sideGroup;

  @NonNull
  public final RadioGroup gravityGroup;

  @NonNull
  public final BubbleSeekBar heightSeekBar;

  @NonNull
  public final BubbleSeekBar widthSeekBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLeftRight;

  /**
   * Typed as TextView, the same type as tvLeftRight, so the two can be swapped by mistake in the
   * constructor call without a compile error.
   */
  @NonNull
  public final TextView resetButton;

  /**
   * Arguments are positional in the order listed here: the six radio buttons share a type, and so
   * do the two groups and the two seek bars.
   */
  public EdgeTriggerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, View center, RadioButton sideRadioBoth,
      RadioButton bottomGravityRadio, RadioButton middleGravityRadio, RadioButton sideRadioLeft,
      RadioButton sideRadioRight, RadioButton topGravityRadio, RadioGroup sideGroup,
      RadioGroup gravityGroup, BubbleSeekBar heightSeekBar, BubbleSeekBar widthSeekBar,
      Toolbar toolbar, TextView tvLeftRight, TextView resetButton) {
    // The superclass takes the binding component, the root view and the count of observable local
    // fields before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.center = center;
    this.sideRadioBoth = sideRadioBoth;
    this.bottomGravityRadio = bottomGravityRadio;
    this.middleGravityRadio = middleGravityRadio;
    this.sideRadioLeft = sideRadioLeft;
    this.sideRadioRight = sideRadioRight;
    this.topGravityRadio = topGravityRadio;
    this.sideGroup = sideGroup;
    this.gravityGroup = gravityGroup;
    this.heightSeekBar = heightSeekBar;
    this.widthSeekBar = widthSeekBar;
    this.toolbar = toolbar;
    this.tvLeftRight = tvLeftRight;
    this.resetButton = resetButton;
  }
}
