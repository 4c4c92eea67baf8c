/*
 * Binds the system_state_widget_locked layout: it holds the LinearLayout root and twenty-five
 * required views, which are twelve Buttons, six LinearLayouts, five ImageViews, one TextView and
 * one ProgressBar. inflate builds the tree and hands it to bind, which resolves every id in one
 * pass and passes all of them to the private constructor. That constructor is called only after
 * every lookup succeeds, so no field of an instance is ever null, as the @NonNull annotations
 * state.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class SystemStateWidgetLockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve Button fields are biometrics, delete and ten buttons named by digit. Each is its
   * own field, so code that handles all of them must name each one.
   */
  @NonNull
  public final Button widgetLockedButtonBiometrics;

  @NonNull
  public final Button widgetLockedButtonDelete;

  @NonNull
  public final Button widgetLockedButtonEight;

  @NonNull
  public final Button widgetLockedButtonFive;

  @NonNull
  public final Button widgetLockedButtonFour;

  @NonNull
  public final Button widgetLockedButtonNine;

  @NonNull
  public final Button widgetLockedButtonOne;

  @NonNull
  public final Button widgetLockedButtonSeven;

  @NonNull
  public final Button widgetLockedButtonSix;

  @NonNull
  public final Button widgetLockedButtonThree;

  @NonNull
  public final Button widgetLockedButtonTwo;

  @NonNull
  public final Button widgetLockedButtonZero;

  /**
   * Four LinearLayout columns, each with its own required id. bind checks them in the order four,
   * one, three, two, so the order of their names, not their order on screen, decides which one is
   * reported when several are missing.
   */
  @NonNull
  public final LinearLayout widgetLockedControlsColFour;

  @NonNull
  public final LinearLayout widgetLockedControlsColOne;

  @NonNull
  public final LinearLayout widgetLockedControlsColThree;

  @NonNull
  public final LinearLayout widgetLockedControlsColTwo;

  @NonNull
  public final TextView widgetLockedDescription;

  @NonNull
  public final ImageView widgetLockedLogo;

  /**
   * The four pin code ImageViews are found in the order first, fourth, second, third, with
   * pin_code_group checked between fourth and second, following the alphabetical order of the id
   * names.
   */
  @NonNull
  public final ImageView widgetLockedPinCodeFirst;

  @NonNull
  public final ImageView widgetLockedPinCodeFourth;

  @NonNull
  public final LinearLayout widgetLockedPinCodeGroup;

  @NonNull
  public final ImageView widgetLockedPinCodeSecond;

  @NonNull
  public final ImageView widgetLockedPinCodeThird;

  @NonNull
  public final LinearLayout widgetLockedPinDisplaySection;

  /**
   * Checked last in bind, so it is reported missing only when all twenty-four earlier views were
   * found.
   */
  @NonNull
  public final ProgressBar widgetLockedProgressBar;

  /**
   * Private and called only from bind. Its arguments follow the field order, so the call in bind
   * must keep the same order: swapping two same-typed arguments, such as two Buttons, would still
   * compile but put a view in the wrong field.
   */
  private SystemStateWidgetLockedBinding(@NonNull LinearLayout rootView,
      @NonNull Button widgetLockedButtonBiometrics, @NonNull Button widgetLockedButtonDelete,
      @NonNull Button widgetLockedButtonEight, @NonNull Button widgetLockedButtonFive,
      @NonNull Button widgetLockedButtonFour, @NonNull Button widgetLockedButtonNine,
      @NonNull Button widgetLockedButtonOne, @NonNull Button widgetLockedButtonSeven,
      @NonNull Button widgetLockedButtonSix, @NonNull Button widgetLockedButtonThree,
      @NonNull Button widgetLockedButtonTwo, @NonNull Button widgetLockedButtonZero,
      @NonNull LinearLayout widgetLockedControlsColFour,
      @NonNull LinearLayout widgetLockedControlsColOne,
      @NonNull LinearLayout widgetLockedControlsColThree,
      @NonNull LinearLayout widgetLockedControlsColTwo, @NonNull TextView widgetLockedDescription,
      @NonNull ImageView widgetLockedLogo, @NonNull ImageView widgetLockedPinCodeFirst,
      @NonNull ImageView widgetLockedPinCodeFourth,
      @NonNull LinearLayout widgetLockedPinCodeGroup,
      @NonNull ImageView widgetLockedPinCodeSecond, @NonNull ImageView widgetLockedPinCodeThird,
      @NonNull LinearLayout widgetLockedPinDisplaySection,
      @NonNull ProgressBar widgetLockedProgressBar) {
    this.rootView = rootView;
    this.widgetLockedButtonBiometrics = widgetLockedButtonBiometrics;
    this.widgetLockedButtonDelete = widgetLockedButtonDelete;
    this.widgetLockedButtonEight = widgetLockedButtonEight;
    this.widgetLockedButtonFive = widgetLockedButtonFive;
    this.widgetLockedButtonFour = widgetLockedButtonFour;
    this.widgetLockedButtonNine = widgetLockedButtonNine;
    this.widgetLockedButtonOne = widgetLockedButtonOne;
    this.widgetLockedButtonSeven = widgetLockedButtonSeven;
    this.widgetLockedButtonSix = widgetLockedButtonSix;
    this.widgetLockedButtonThree = widgetLockedButtonThree;
    this.widgetLockedButtonTwo = widgetLockedButtonTwo;
    this.widgetLockedButtonZero = widgetLockedButtonZero;
    this.widgetLockedControlsColFour = widgetLockedControlsColFour;
    this.widgetLockedControlsColOne = widgetLockedControlsColOne;
    this.widgetLockedControlsColThree = widgetLockedControlsColThree;
    this.widgetLockedControlsColTwo = widgetLockedControlsColTwo;
    this.widgetLockedDescription = widgetLockedDescription;
    this.widgetLockedLogo = widgetLockedLogo;
    this.widgetLockedPinCodeFirst = widgetLockedPinCodeFirst;
    this.widgetLockedPinCodeFourth = widgetLockedPinCodeFourth;
    this.widgetLockedPinCodeGroup = widgetLockedPinCodeGroup;
    this.widgetLockedPinCodeSecond = widgetLockedPinCodeSecond;
    this.widgetLockedPinCodeThird = widgetLockedPinCodeThird;
    this.widgetLockedPinDisplaySection = widgetLockedPinDisplaySection;
    this.widgetLockedProgressBar = widgetLockedProgressBar;
  }

  /**
   * Returns the view bind received, typed as LinearLayout rather than the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStateWidgetLockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): there is no parent to supply LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemStateWidgetLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView below instead of through the inflater, so root is the layout's own
    // LinearLayout. If the inflater attached it, inflate would return parent, and bind would then
    // cast parent.
    View root = inflater.inflate(R.layout.system_state_widget_locked, parent, false);
    // When this flag is true, parent must be non-null, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemStateWidgetLockedBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // There are twenty-five lookups, and each sets id before its search, so a failure leaves id on
    // the view that was not found. The first null breaks out and the remaining lookups are
    // skipped. findViewById searches the whole subtree, so nested views such as those in the
    // columns are found from rootView.
    missingId: {
      id = R.id.widget_locked_button_biometrics;
      Button widgetLockedButtonBiometrics = rootView.findViewById(id);
      if (widgetLockedButtonBiometrics == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_delete;
      Button widgetLockedButtonDelete = rootView.findViewById(id);
      if (widgetLockedButtonDelete == null) {
        break missingId;
      }

      // Digit buttons are looked up in alphabetical, not numeric, order: eight, five, four, nine,
      // one, seven, six, three, two, zero. If buttons one and eight are both missing, the
      // exception names widget_locked_button_eight.
      id = R.id.widget_locked_button_eight;
      Button widgetLockedButtonEight = rootView.findViewById(id);
      if (widgetLockedButtonEight == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_five;
      Button widgetLockedButtonFive = rootView.findViewById(id);
      if (widgetLockedButtonFive == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_four;
      Button widgetLockedButtonFour = rootView.findViewById(id);
      if (widgetLockedButtonFour == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_nine;
      Button widgetLockedButtonNine = rootView.findViewById(id);
      if (widgetLockedButtonNine == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_one;
      Button widgetLockedButtonOne = rootView.findViewById(id);
      if (widgetLockedButtonOne == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_seven;
      Button widgetLockedButtonSeven = rootView.findViewById(id);
      if (widgetLockedButtonSeven == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_six;
      Button widgetLockedButtonSix = rootView.findViewById(id);
      if (widgetLockedButtonSix == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_three;
      Button widgetLockedButtonThree = rootView.findViewById(id);
      if (widgetLockedButtonThree == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_two;
      Button widgetLockedButtonTwo = rootView.findViewById(id);
      if (widgetLockedButtonTwo == null) {
        break missingId;
      }

      id = R.id.widget_locked_button_zero;
      Button widgetLockedButtonZero = rootView.findViewById(id);
      if (widgetLockedButtonZero == null) {
        break missingId;
      }

      // Columns are checked after every button, so a layout missing both a column and a digit
      // button reports the button.
      id = R.id.widget_locked_controls_col_four;
      LinearLayout widgetLockedControlsColFour = rootView.findViewById(id);
      if (widgetLockedControlsColFour == null) {
        break missingId;
      }

      id = R.id.widget_locked_controls_col_one;
      LinearLayout widgetLockedControlsColOne = rootView.findViewById(id);
      if (widgetLockedControlsColOne == null) {
        break missingId;
      }

      id = R.id.widget_locked_controls_col_three;
      LinearLayout widgetLockedControlsColThree = rootView.findViewById(id);
      if (widgetLockedControlsColThree == null) {
        break missingId;
      }

      id = R.id.widget_locked_controls_col_two;
      LinearLayout widgetLockedControlsColTwo = rootView.findViewById(id);
      if (widgetLockedControlsColTwo == null) {
        break missingId;
      }

      id = R.id.widget_locked_description;
      TextView widgetLockedDescription = rootView.findViewById(id);
      if (widgetLockedDescription == null) {
        break missingId;
      }

      id = R.id.widget_locked_logo;
      ImageView widgetLockedLogo = rootView.findViewById(id);
      if (widgetLockedLogo == null) {
        break missingId;
      }

      id = R.id.widget_locked_pin_code_first;
      ImageView widgetLockedPinCodeFirst = rootView.findViewById(id);
      if (widgetLockedPinCodeFirst == null) {
        break missingId;
      }

      id = R.id.widget_locked_pin_code_fourth;
      ImageView widgetLockedPinCodeFourth = rootView.findViewById(id);
      if (widgetLockedPinCodeFourth == null) {
        break missingId;
      }

      id = R.id.widget_locked_pin_code_group;
      LinearLayout widgetLockedPinCodeGroup = rootView.findViewById(id);
      if (widgetLockedPinCodeGroup == null) {
        break missingId;
      }

      id = R.id.widget_locked_pin_code_second;
      ImageView widgetLockedPinCodeSecond = rootView.findViewById(id);
      if (widgetLockedPinCodeSecond == null) {
        break missingId;
      }

      id = R.id.widget_locked_pin_code_third;
      ImageView widgetLockedPinCodeThird = rootView.findViewById(id);
      if (widgetLockedPinCodeThird == null) {
        break missingId;
      }

      id = R.id.widget_locked_pin_display_section;
      LinearLayout widgetLockedPinDisplaySection = rootView.findViewById(id);
      if (widgetLockedPinDisplaySection == null) {
        break missingId;
      }

      id = R.id.widget_locked_progress_bar;
      ProgressBar widgetLockedProgressBar = rootView.findViewById(id);
      if (widgetLockedProgressBar == null) {
        break missingId;
      }

      // All twenty-five views have been found at this point. The cast requires the layout root to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new SystemStateWidgetLockedBinding((LinearLayout) rootView,
          widgetLockedButtonBiometrics, widgetLockedButtonDelete, widgetLockedButtonEight,
          widgetLockedButtonFive, widgetLockedButtonFour, widgetLockedButtonNine,
          widgetLockedButtonOne, widgetLockedButtonSeven, widgetLockedButtonSix,
          widgetLockedButtonThree, widgetLockedButtonTwo, widgetLockedButtonZero,
          widgetLockedControlsColFour, widgetLockedControlsColOne, widgetLockedControlsColThree,
          widgetLockedControlsColTwo, widgetLockedDescription, widgetLockedLogo,
          widgetLockedPinCodeFirst, widgetLockedPinCodeFourth, widgetLockedPinCodeGroup,
          widgetLockedPinCodeSecond, widgetLockedPinCodeThird, widgetLockedPinDisplaySection,
          widgetLockedProgressBar);
    }
    // Reached only through a break, so id is the first missing view in lookup order, and
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get either a fully populated instance or this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
