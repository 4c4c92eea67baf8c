/*
 * Binds a weekly row laid out in a ConstraintLayout, with seven days that each have a TextView
 * label and a MaterialButton value, fourteen child views in all. inflate creates a separate root
 * and adds it to a parent only when requested; the one-argument form inflates with no parent. bind
 * looks up the fourteen ids one at a time and casts the root. A binding is built only when every
 * lookup succeeds, so each day's label and button are always both present. The fields are ordered
 * alphabetically by id name, not by day, so callers must pick days by field name rather than by
 * position.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class WeeklyCalendarItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns it directly, matching the cast performed in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each day has a label/value pair: the TextView carries the label and the MaterialButton carries
   * the value. The label fields follow the alphabetical order of their names, from five to two.
   */
  @NonNull
  public final TextView dayFiveLabel;

  @NonNull
  public final MaterialButton dayFiveValue;

  @NonNull
  public final TextView dayFourLabel;

  @NonNull
  public final MaterialButton dayFourValue;

  @NonNull
  public final TextView dayOneLabel;

  @NonNull
  public final MaterialButton dayOneValue;

  @NonNull
  public final TextView daySevenLabel;

  @NonNull
  public final MaterialButton daySevenValue;

  @NonNull
  public final TextView daySixLabel;

  @NonNull
  public final MaterialButton daySixValue;

  @NonNull
  public final TextView dayThreeLabel;

  @NonNull
  public final MaterialButton dayThreeValue;

  @NonNull
  public final TextView dayTwoLabel;

  @NonNull
  public final MaterialButton dayTwoValue;

  private WeeklyCalendarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayFiveLabel, @NonNull MaterialButton dayFiveValue,
      @NonNull TextView dayFourLabel, @NonNull MaterialButton dayFourValue,
      @NonNull TextView dayOneLabel, @NonNull MaterialButton dayOneValue,
      @NonNull TextView daySevenLabel, @NonNull MaterialButton daySevenValue,
      @NonNull TextView daySixLabel, @NonNull MaterialButton daySixValue,
      @NonNull TextView dayThreeLabel, @NonNull MaterialButton dayThreeValue,
      @NonNull TextView dayTwoLabel, @NonNull MaterialButton dayTwoValue) {
    this.rootView = rootView;
    this.dayFiveLabel = dayFiveLabel;
    this.dayFiveValue = dayFiveValue;
    this.dayFourLabel = dayFourLabel;
    this.dayFourValue = dayFourValue;
    this.dayOneLabel = dayOneLabel;
    this.dayOneValue = dayOneValue;
    this.daySevenLabel = daySevenLabel;
    this.daySevenValue = daySevenValue;
    this.daySixLabel = daySixLabel;
    this.daySixValue = daySixValue;
    this.dayThreeLabel = dayThreeLabel;
    this.dayThreeValue = dayThreeValue;
    this.dayTwoLabel = dayTwoLabel;
    this.dayTwoValue = dayTwoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. A non-null parent only lends its layout params here.
    View root = inflater.inflate(R.layout.weekly_calendar_item, parent, false);
    // Attaching is done afterwards so that root, not parent, is the view that gets bound. parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyCalendarItemBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups go alphabetically by id name: five, four, one, seven, six, three, two,
    // each label then value. This order decides which id is reported. For example, if
    // day_one_value and day_two_label were both missing, the search stops at day_one_value, and
    // only that one is named.
    missingId: {
      id = R.id.day_five_label;
      TextView dayFiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayFiveLabel == null) {
        break missingId;
      }

      id = R.id.day_five_value;
      // Each value is typed as MaterialButton, so a day_*_value view of another class would fail
      // the cast rather than count as missing.
      MaterialButton dayFiveValue = ViewBindings.findChildViewById(rootView, id);
      if (dayFiveValue == null) {
        break missingId;
      }

      id = R.id.day_four_label;
      TextView dayFourLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayFourLabel == null) {
        break missingId;
      }

      id = R.id.day_four_value;
      MaterialButton dayFourValue = ViewBindings.findChildViewById(rootView, id);
      if (dayFourValue == null) {
        break missingId;
      }

      id = R.id.day_one_label;
      TextView dayOneLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayOneLabel == null) {
        break missingId;
      }

      id = R.id.day_one_value;
      MaterialButton dayOneValue = ViewBindings.findChildViewById(rootView, id);
      if (dayOneValue == null) {
        break missingId;
      }

      id = R.id.day_seven_label;
      TextView daySevenLabel = ViewBindings.findChildViewById(rootView, id);
      if (daySevenLabel == null) {
        break missingId;
      }

      id = R.id.day_seven_value;
      MaterialButton daySevenValue = ViewBindings.findChildViewById(rootView, id);
      if (daySevenValue == null) {
        break missingId;
      }

      id = R.id.day_six_label;
      TextView daySixLabel = ViewBindings.findChildViewById(rootView, id);
      if (daySixLabel == null) {
        break missingId;
      }

      id = R.id.day_six_value;
      MaterialButton daySixValue = ViewBindings.findChildViewById(rootView, id);
      if (daySixValue == null) {
        break missingId;
      }

      id = R.id.day_three_label;
      TextView dayThreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeLabel == null) {
        break missingId;
      }

      id = R.id.day_three_value;
      MaterialButton dayThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeValue == null) {
        break missingId;
      }

      id = R.id.day_two_label;
      TextView dayTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoLabel == null) {
        break missingId;
      }

      id = R.id.day_two_value;
      MaterialButton dayTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoValue == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. A different root type throws ClassCastException
      // even when all fourteen children were found.
      return new WeeklyCalendarItemBinding((ConstraintLayout) rootView, dayFiveLabel, dayFiveValue,
          dayFourLabel, dayFourValue, dayOneLabel, dayOneValue, daySevenLabel, daySevenValue,
          daySixLabel, daySixValue, dayThreeLabel, dayThreeValue, dayTwoLabel, dayTwoValue);
    }
    // id holds the first id whose lookup returned null, and it is converted to its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
