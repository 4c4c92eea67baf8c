/*
 * Holds typed references to the views of the monthly_calendar_item layout: a ConstraintLayout
 * root, seven TextView day labels, and a grid of 42 MaterialButton cells named by week and day. An
 * instance comes either from inflate, which creates the layout and passes the new root to bind, or
 * from bind alone when the view already exists. bind looks up each child by id and throws at the
 * first one it cannot find. A returned instance therefore has all 49 child references filled. The
 * fields are final and are set once in the private constructor, so the binding never changes after
 * creation.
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

/**
 * Implements ViewBinding so that generic code can reach the layout through getRoot; callers reach
 * the individual views through the public final fields.
 */
public final class MonthlyCalendarItemBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ConstraintLayout, so this field is
   * typed more narrowly than the View that ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven header labels are declared in alphabetical name order (five, four, one, seven, six,
   * three, two), not weekday order, and bind looks them up in that same order.
   */
  @NonNull
  public final TextView dayFiveLabel;

  @NonNull
  public final TextView dayFourLabel;

  @NonNull
  public final TextView dayOneLabel;

  @NonNull
  public final TextView daySevenLabel;

  @NonNull
  public final TextView daySixLabel;

  @NonNull
  public final TextView dayThreeLabel;

  @NonNull
  public final TextView dayTwoLabel;

  /**
   * The 42 cells start here. They are grouped by week name alphabetically (five, four, one, six,
   * three, two) and within each week by day name in the labels' order. A field such as
   * weekTwoDayThreeValue is the button with id week_two_day_three_value.
   */
  @NonNull
  public final MaterialButton weekFiveDayFiveValue;

  @NonNull
  public final MaterialButton weekFiveDayFourValue;

  @NonNull
  public final MaterialButton weekFiveDayOneValue;

  @NonNull
  public final MaterialButton weekFiveDaySevenValue;

  @NonNull
  public final MaterialButton weekFiveDaySixValue;

  @NonNull
  public final MaterialButton weekFiveDayThreeValue;

  @NonNull
  public final MaterialButton weekFiveDayTwoValue;

  /**
   * Row for week four: seven cells, with the day names in the same alphabetical order as the
   * week-five row above.
   */
  @NonNull
  public final MaterialButton weekFourDayFiveValue;

  @NonNull
  public final MaterialButton weekFourDayFourValue;

  @NonNull
  public final MaterialButton weekFourDayOneValue;

  @NonNull
  public final MaterialButton weekFourDaySevenValue;

  @NonNull
  public final MaterialButton weekFourDaySixValue;

  @NonNull
  public final MaterialButton weekFourDayThreeValue;

  @NonNull
  public final MaterialButton weekFourDayTwoValue;

  /**
   * Row for week one. Because of the alphabetical grouping, it comes after weeks five and four, so
   * field position says nothing about on-screen position.
   */
  @NonNull
  public final MaterialButton weekOneDayFiveValue;

  @NonNull
  public final MaterialButton weekOneDayFourValue;

  @NonNull
  public final MaterialButton weekOneDayOneValue;

  @NonNull
  public final MaterialButton weekOneDaySevenValue;

  @NonNull
  public final MaterialButton weekOneDaySixValue;

  @NonNull
  public final MaterialButton weekOneDayThreeValue;

  @NonNull
  public final MaterialButton weekOneDayTwoValue;

  /**
   * Row for week six; six rows of seven give the grid its 42 day slots.
   */
  @NonNull
  public final MaterialButton weekSixDayFiveValue;

  @NonNull
  public final MaterialButton weekSixDayFourValue;

  @NonNull
  public final MaterialButton weekSixDayOneValue;

  @NonNull
  public final MaterialButton weekSixDaySevenValue;

  @NonNull
  public final MaterialButton weekSixDaySixValue;

  @NonNull
  public final MaterialButton weekSixDayThreeValue;

  @NonNull
  public final MaterialButton weekSixDayTwoValue;

  /**
   * Row for week three, again ordered five, four, one, seven, six, three, two by day name.
   */
  @NonNull
  public final MaterialButton weekThreeDayFiveValue;

  @NonNull
  public final MaterialButton weekThreeDayFourValue;

  @NonNull
  public final MaterialButton weekThreeDayOneValue;

  @NonNull
  public final MaterialButton weekThreeDaySevenValue;

  @NonNull
  public final MaterialButton weekThreeDaySixValue;

  @NonNull
  public final MaterialButton weekThreeDayThreeValue;

  @NonNull
  public final MaterialButton weekThreeDayTwoValue;

  /**
   * Row for week two, the last group; its final field weekTwoDayTwoValue is also the last
   * constructor parameter.
   */
  @NonNull
  public final MaterialButton weekTwoDayFiveValue;

  @NonNull
  public final MaterialButton weekTwoDayFourValue;

  @NonNull
  public final MaterialButton weekTwoDayOneValue;

  @NonNull
  public final MaterialButton weekTwoDaySevenValue;

  @NonNull
  public final MaterialButton weekTwoDaySixValue;

  @NonNull
  public final MaterialButton weekTwoDayThreeValue;

  @NonNull
  public final MaterialButton weekTwoDayTwoValue;

  /**
   * Private, so instances come only from bind. The parameters are positional, and all 42 cells
   * share the MaterialButton type. Reordering arguments here or at the call in bind would
   * therefore still compile but would wire buttons to the wrong fields. For example, swapping
   * weekOneDayOneValue and weekOneDayTwoValue would make the field weekOneDayOneValue refer to the
   * week one, day two button.
   */
  private MonthlyCalendarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayFiveLabel, @NonNull TextView dayFourLabel,
      @NonNull TextView dayOneLabel, @NonNull TextView daySevenLabel,
      @NonNull TextView daySixLabel, @NonNull TextView dayThreeLabel,
      @NonNull TextView dayTwoLabel, @NonNull MaterialButton weekFiveDayFiveValue,
      @NonNull MaterialButton weekFiveDayFourValue, @NonNull MaterialButton weekFiveDayOneValue,
      @NonNull MaterialButton weekFiveDaySevenValue, @NonNull MaterialButton weekFiveDaySixValue,
      @NonNull MaterialButton weekFiveDayThreeValue, @NonNull MaterialButton weekFiveDayTwoValue,
      @NonNull MaterialButton weekFourDayFiveValue, @NonNull MaterialButton weekFourDayFourValue,
      @NonNull MaterialButton weekFourDayOneValue, @NonNull MaterialButton weekFourDaySevenValue,
      @NonNull MaterialButton weekFourDaySixValue, @NonNull MaterialButton weekFourDayThreeValue,
      @NonNull MaterialButton weekFourDayTwoValue, @NonNull MaterialButton weekOneDayFiveValue,
      @NonNull MaterialButton weekOneDayFourValue, @NonNull MaterialButton weekOneDayOneValue,
      @NonNull MaterialButton weekOneDaySevenValue, @NonNull MaterialButton weekOneDaySixValue,
      @NonNull MaterialButton weekOneDayThreeValue, @NonNull MaterialButton weekOneDayTwoValue,
      @NonNull MaterialButton weekSixDayFiveValue, @NonNull MaterialButton weekSixDayFourValue,
      @NonNull MaterialButton weekSixDayOneValue, @NonNull MaterialButton weekSixDaySevenValue,
      @NonNull MaterialButton weekSixDaySixValue, @NonNull MaterialButton weekSixDayThreeValue,
      @NonNull MaterialButton weekSixDayTwoValue, @NonNull MaterialButton weekThreeDayFiveValue,
      @NonNull MaterialButton weekThreeDayFourValue, @NonNull MaterialButton weekThreeDayOneValue,
      @NonNull MaterialButton weekThreeDaySevenValue, @NonNull MaterialButton weekThreeDaySixValue,
      @NonNull MaterialButton weekThreeDayThreeValue, @NonNull MaterialButton weekThreeDayTwoValue,
      @NonNull MaterialButton weekTwoDayFiveValue, @NonNull MaterialButton weekTwoDayFourValue,
      @NonNull MaterialButton weekTwoDayOneValue, @NonNull MaterialButton weekTwoDaySevenValue,
      @NonNull MaterialButton weekTwoDaySixValue, @NonNull MaterialButton weekTwoDayThreeValue,
      @NonNull MaterialButton weekTwoDayTwoValue) {
    // Only references are stored; the views stay owned by the hierarchy under rootView.
    this.rootView = rootView;
    this.dayFiveLabel = dayFiveLabel;
    this.dayFourLabel = dayFourLabel;
    this.dayOneLabel = dayOneLabel;
    this.daySevenLabel = daySevenLabel;
    this.daySixLabel = daySixLabel;
    this.dayThreeLabel = dayThreeLabel;
    this.dayTwoLabel = dayTwoLabel;
    this.weekFiveDayFiveValue = weekFiveDayFiveValue;
    this.weekFiveDayFourValue = weekFiveDayFourValue;
    this.weekFiveDayOneValue = weekFiveDayOneValue;
    this.weekFiveDaySevenValue = weekFiveDaySevenValue;
    this.weekFiveDaySixValue = weekFiveDaySixValue;
    this.weekFiveDayThreeValue = weekFiveDayThreeValue;
    this.weekFiveDayTwoValue = weekFiveDayTwoValue;
    this.weekFourDayFiveValue = weekFourDayFiveValue;
    this.weekFourDayFourValue = weekFourDayFourValue;
    this.weekFourDayOneValue = weekFourDayOneValue;
    this.weekFourDaySevenValue = weekFourDaySevenValue;
    this.weekFourDaySixValue = weekFourDaySixValue;
    this.weekFourDayThreeValue = weekFourDayThreeValue;
    this.weekFourDayTwoValue = weekFourDayTwoValue;
    this.weekOneDayFiveValue = weekOneDayFiveValue;
    this.weekOneDayFourValue = weekOneDayFourValue;
    this.weekOneDayOneValue = weekOneDayOneValue;
    this.weekOneDaySevenValue = weekOneDaySevenValue;
    this.weekOneDaySixValue = weekOneDaySixValue;
    this.weekOneDayThreeValue = weekOneDayThreeValue;
    this.weekOneDayTwoValue = weekOneDayTwoValue;
    this.weekSixDayFiveValue = weekSixDayFiveValue;
    this.weekSixDayFourValue = weekSixDayFourValue;
    this.weekSixDayOneValue = weekSixDayOneValue;
    this.weekSixDaySevenValue = weekSixDaySevenValue;
    this.weekSixDaySixValue = weekSixDaySixValue;
    this.weekSixDayThreeValue = weekSixDayThreeValue;
    this.weekSixDayTwoValue = weekSixDayTwoValue;
    this.weekThreeDayFiveValue = weekThreeDayFiveValue;
    this.weekThreeDayFourValue = weekThreeDayFourValue;
    this.weekThreeDayOneValue = weekThreeDayOneValue;
    this.weekThreeDaySevenValue = weekThreeDaySevenValue;
    this.weekThreeDaySixValue = weekThreeDaySixValue;
    this.weekThreeDayThreeValue = weekThreeDayThreeValue;
    this.weekThreeDayTwoValue = weekThreeDayTwoValue;
    this.weekTwoDayFiveValue = weekTwoDayFiveValue;
    this.weekTwoDayFourValue = weekTwoDayFourValue;
    this.weekTwoDayOneValue = weekTwoDayOneValue;
    this.weekTwoDaySevenValue = weekTwoDaySevenValue;
    this.weekTwoDaySixValue = weekTwoDaySixValue;
    this.weekTwoDayThreeValue = weekTwoDayThreeValue;
    this.weekTwoDayTwoValue = weekTwoDayTwoValue;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
   * permits as a covariant return, so callers get ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root with no parent yet. With a null parent, LayoutInflater cannot
   * build LayoutParams from the root's layout_ attributes, and the root stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static MonthlyCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets LayoutParams that fit that parent. The inflater
   * itself is never asked to attach; the method adds the root by hand when attachToParent is true.
   */
  @NonNull
  public static MonthlyCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root rather than parent. bind needs the
    // layout's own root, so letting the inflater attach would hand bind the parent instead.
    View root = inflater.inflate(R.layout.monthly_calendar_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. With a null parent and true, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the root just created, so a missing id at this point means the layout resource lacks
    // that view.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view. rootView must be a ConstraintLayout, because the cast below
   * throws ClassCastException otherwise, and it must contain all 49 ids. Each step writes its id
   * before searching, so when a search returns null, the break leaves id naming the view that was
   * missing.
   */
  @NonNull
  public static MonthlyCalendarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as a forward jump. Any break skips the return and lands on the throw
    // after the block; the only other way out is the return with a complete binding.
    missingId: {
      // Lookups run in field order, so the error reports the first missing id in that order, not
      // the first in the layout. For example, if both day_one_label and day_five_label are absent,
      // the exception names day_five_label, because it is tried first.
      id = R.id.day_five_label;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id. The result type is inferred from the assignment target, so a view of another class
      // under this id fails with ClassCastException here rather than reaching the null check.
      TextView dayFiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayFiveLabel == null) {
        break missingId;
      }

      id = R.id.day_four_label;
      TextView dayFourLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayFourLabel == null) {
        break missingId;
      }

      id = R.id.day_one_label;
      TextView dayOneLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayOneLabel == null) {
        break missingId;
      }

      id = R.id.day_seven_label;
      TextView daySevenLabel = ViewBindings.findChildViewById(rootView, id);
      if (daySevenLabel == null) {
        break missingId;
      }

      id = R.id.day_six_label;
      TextView daySixLabel = ViewBindings.findChildViewById(rootView, id);
      if (daySixLabel == null) {
        break missingId;
      }

      id = R.id.day_three_label;
      TextView dayThreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeLabel == null) {
        break missingId;
      }

      id = R.id.day_two_label;
      TextView dayTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoLabel == null) {
        break missingId;
      }

      // Cell lookups begin. They follow the fields' week order (five, four, one, six, three, two),
      // so a gap in week five is reported before one in week one.
      id = R.id.week_five_day_five_value;
      MaterialButton weekFiveDayFiveValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFiveDayFiveValue == null) {
        break missingId;
      }

      id = R.id.week_five_day_four_value;
      MaterialButton weekFiveDayFourValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFiveDayFourValue == null) {
        break missingId;
      }

      id = R.id.week_five_day_one_value;
      MaterialButton weekFiveDayOneValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFiveDayOneValue == null) {
        break missingId;
      }

      id = R.id.week_five_day_seven_value;
      MaterialButton weekFiveDaySevenValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFiveDaySevenValue == null) {
        break missingId;
      }

      id = R.id.week_five_day_six_value;
      MaterialButton weekFiveDaySixValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFiveDaySixValue == null) {
        break missingId;
      }

      id = R.id.week_five_day_three_value;
      MaterialButton weekFiveDayThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFiveDayThreeValue == null) {
        break missingId;
      }

      id = R.id.week_five_day_two_value;
      MaterialButton weekFiveDayTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFiveDayTwoValue == null) {
        break missingId;
      }

      id = R.id.week_four_day_five_value;
      MaterialButton weekFourDayFiveValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFourDayFiveValue == null) {
        break missingId;
      }

      id = R.id.week_four_day_four_value;
      MaterialButton weekFourDayFourValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFourDayFourValue == null) {
        break missingId;
      }

      id = R.id.week_four_day_one_value;
      MaterialButton weekFourDayOneValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFourDayOneValue == null) {
        break missingId;
      }

      id = R.id.week_four_day_seven_value;
      MaterialButton weekFourDaySevenValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFourDaySevenValue == null) {
        break missingId;
      }

      id = R.id.week_four_day_six_value;
      MaterialButton weekFourDaySixValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFourDaySixValue == null) {
        break missingId;
      }

      id = R.id.week_four_day_three_value;
      MaterialButton weekFourDayThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFourDayThreeValue == null) {
        break missingId;
      }

      id = R.id.week_four_day_two_value;
      MaterialButton weekFourDayTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (weekFourDayTwoValue == null) {
        break missingId;
      }

      // Week one cells are looked up only after weeks five and four have all been found.
      id = R.id.week_one_day_five_value;
      MaterialButton weekOneDayFiveValue = ViewBindings.findChildViewById(rootView, id);
      if (weekOneDayFiveValue == null) {
        break missingId;
      }

      id = R.id.week_one_day_four_value;
      MaterialButton weekOneDayFourValue = ViewBindings.findChildViewById(rootView, id);
      if (weekOneDayFourValue == null) {
        break missingId;
      }

      id = R.id.week_one_day_one_value;
      MaterialButton weekOneDayOneValue = ViewBindings.findChildViewById(rootView, id);
      if (weekOneDayOneValue == null) {
        break missingId;
      }

      id = R.id.week_one_day_seven_value;
      MaterialButton weekOneDaySevenValue = ViewBindings.findChildViewById(rootView, id);
      if (weekOneDaySevenValue == null) {
        break missingId;
      }

      id = R.id.week_one_day_six_value;
      MaterialButton weekOneDaySixValue = ViewBindings.findChildViewById(rootView, id);
      if (weekOneDaySixValue == null) {
        break missingId;
      }

      id = R.id.week_one_day_three_value;
      MaterialButton weekOneDayThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (weekOneDayThreeValue == null) {
        break missingId;
      }

      id = R.id.week_one_day_two_value;
      MaterialButton weekOneDayTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (weekOneDayTwoValue == null) {
        break missingId;
      }

      // Week six cells; the rows for three and two still follow before the binding can be built.
      id = R.id.week_six_day_five_value;
      MaterialButton weekSixDayFiveValue = ViewBindings.findChildViewById(rootView, id);
      if (weekSixDayFiveValue == null) {
        break missingId;
      }

      id = R.id.week_six_day_four_value;
      MaterialButton weekSixDayFourValue = ViewBindings.findChildViewById(rootView, id);
      if (weekSixDayFourValue == null) {
        break missingId;
      }

      id = R.id.week_six_day_one_value;
      MaterialButton weekSixDayOneValue = ViewBindings.findChildViewById(rootView, id);
      if (weekSixDayOneValue == null) {
        break missingId;
      }

      id = R.id.week_six_day_seven_value;
      MaterialButton weekSixDaySevenValue = ViewBindings.findChildViewById(rootView, id);
      if (weekSixDaySevenValue == null) {
        break missingId;
      }

      id = R.id.week_six_day_six_value;
      MaterialButton weekSixDaySixValue = ViewBindings.findChildViewById(rootView, id);
      if (weekSixDaySixValue == null) {
        break missingId;
      }

      id = R.id.week_six_day_three_value;
      MaterialButton weekSixDayThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (weekSixDayThreeValue == null) {
        break missingId;
      }

      id = R.id.week_six_day_two_value;
      MaterialButton weekSixDayTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (weekSixDayTwoValue == null) {
        break missingId;
      }

      id = R.id.week_three_day_five_value;
      MaterialButton weekThreeDayFiveValue = ViewBindings.findChildViewById(rootView, id);
      if (weekThreeDayFiveValue == null) {
        break missingId;
      }

      id = R.id.week_three_day_four_value;
      MaterialButton weekThreeDayFourValue = ViewBindings.findChildViewById(rootView, id);
      if (weekThreeDayFourValue == null) {
        break missingId;
      }

      id = R.id.week_three_day_one_value;
      MaterialButton weekThreeDayOneValue = ViewBindings.findChildViewById(rootView, id);
      if (weekThreeDayOneValue == null) {
        break missingId;
      }

      id = R.id.week_three_day_seven_value;
      MaterialButton weekThreeDaySevenValue = ViewBindings.findChildViewById(rootView, id);
      if (weekThreeDaySevenValue == null) {
        break missingId;
      }

      id = R.id.week_three_day_six_value;
      MaterialButton weekThreeDaySixValue = ViewBindings.findChildViewById(rootView, id);
      if (weekThreeDaySixValue == null) {
        break missingId;
      }

      id = R.id.week_three_day_three_value;
      MaterialButton weekThreeDayThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (weekThreeDayThreeValue == null) {
        break missingId;
      }

      id = R.id.week_three_day_two_value;
      MaterialButton weekThreeDayTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (weekThreeDayTwoValue == null) {
        break missingId;
      }

      id = R.id.week_two_day_five_value;
      MaterialButton weekTwoDayFiveValue = ViewBindings.findChildViewById(rootView, id);
      if (weekTwoDayFiveValue == null) {
        break missingId;
      }

      id = R.id.week_two_day_four_value;
      MaterialButton weekTwoDayFourValue = ViewBindings.findChildViewById(rootView, id);
      if (weekTwoDayFourValue == null) {
        break missingId;
      }

      id = R.id.week_two_day_one_value;
      MaterialButton weekTwoDayOneValue = ViewBindings.findChildViewById(rootView, id);
      if (weekTwoDayOneValue == null) {
        break missingId;
      }

      id = R.id.week_two_day_seven_value;
      MaterialButton weekTwoDaySevenValue = ViewBindings.findChildViewById(rootView, id);
      if (weekTwoDaySevenValue == null) {
        break missingId;
      }

      id = R.id.week_two_day_six_value;
      MaterialButton weekTwoDaySixValue = ViewBindings.findChildViewById(rootView, id);
      if (weekTwoDaySixValue == null) {
        break missingId;
      }

      id = R.id.week_two_day_three_value;
      MaterialButton weekTwoDayThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (weekTwoDayThreeValue == null) {
        break missingId;
      }

      id = R.id.week_two_day_two_value;
      MaterialButton weekTwoDayTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (weekTwoDayTwoValue == null) {
        break missingId;
      }

      // Reached only when all 49 lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout, and the arguments must stay in the constructor's positional order.
      return new MonthlyCalendarItemBinding((ConstraintLayout) rootView, dayFiveLabel, dayFourLabel,
          dayOneLabel, daySevenLabel, daySixLabel, dayThreeLabel, dayTwoLabel, weekFiveDayFiveValue,
          weekFiveDayFourValue, weekFiveDayOneValue, weekFiveDaySevenValue, weekFiveDaySixValue,
          weekFiveDayThreeValue, weekFiveDayTwoValue, weekFourDayFiveValue, weekFourDayFourValue,
          weekFourDayOneValue, weekFourDaySevenValue, weekFourDaySixValue, weekFourDayThreeValue,
          weekFourDayTwoValue, weekOneDayFiveValue, weekOneDayFourValue, weekOneDayOneValue,
          weekOneDaySevenValue, weekOneDaySixValue, weekOneDayThreeValue, weekOneDayTwoValue,
          weekSixDayFiveValue, weekSixDayFourValue, weekSixDayOneValue, weekSixDaySevenValue,
          weekSixDaySixValue, weekSixDayThreeValue, weekSixDayTwoValue, weekThreeDayFiveValue,
          weekThreeDayFourValue, weekThreeDayOneValue, weekThreeDaySevenValue, weekThreeDaySixValue,
          weekThreeDayThreeValue, weekThreeDayTwoValue, weekTwoDayFiveValue, weekTwoDayFourValue,
          weekTwoDayOneValue, weekTwoDaySevenValue, weekTwoDaySixValue, weekTwoDayThreeValue,
          weekTwoDayTwoValue);
    }
    // id still holds the id whose lookup failed. getResourceName turns it into package:type/name
    // form, so a missing week_two_day_two_value yields a message ending in
    // id/week_two_day_two_value.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
