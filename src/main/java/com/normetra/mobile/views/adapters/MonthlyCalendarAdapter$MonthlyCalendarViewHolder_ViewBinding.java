/*
 * Connects the views of one monthly calendar row to its view holder. The constructor looks up
 * seven weekday labels and six weeks of seven day buttons in the source view, then stores them on
 * the holder as lists. unbind later clears the same fields. Each lookup asks for a fixed id and
 * casts the view to its expected widget type. A binding can be cleared only once; a second unbind
 * throws.
 */
package com.normetra.mobile.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class MonthlyCalendarAdapter$MonthlyCalendarViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is kept so unbind can clear them, and it is set to null
   * on the first unbind so that a repeated call can be detected.
   */
  private MonthlyCalendarAdapter.MonthlyCalendarViewHolder target;

  /**
   * Every findRequiredViewAsType call throws if the id is missing from source or the view there is
   * not of the requested class. The quoted field name is used in that error message. The order of
   * ids sets the list order, so index 0 is day one and index 6 is day seven.
   */
  public MonthlyCalendarAdapter$MonthlyCalendarViewHolder_ViewBinding(
      MonthlyCalendarAdapter.MonthlyCalendarViewHolder target, View source) {
    this.target = target;

    // listFilteringNull drops null entries. Each required lookup either returns a view or throws,
    // so the label list always ends up with seven entries.
    target.dayLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.day_one_label, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.day_two_label, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.day_three_label, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.day_four_label, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.day_five_label, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.day_six_label, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.day_seven_label, "field 'dayLabels'", TextView.class));
    // Each week list uses the same day order as the labels, so the adapter can pair label i with
    // button i in any week.
    target.weekOneDayValueButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_one_day_one_value, "field 'weekOneDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_one_day_two_value, "field 'weekOneDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_one_day_three_value, "field 'weekOneDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_one_day_four_value, "field 'weekOneDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_one_day_five_value, "field 'weekOneDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_one_day_six_value, "field 'weekOneDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_one_day_seven_value, "field 'weekOneDayValueButtons'", MaterialButton.class));
    target.weekTwoDayValueButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_two_day_one_value, "field 'weekTwoDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_two_day_two_value, "field 'weekTwoDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_two_day_three_value, "field 'weekTwoDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_two_day_four_value, "field 'weekTwoDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_two_day_five_value, "field 'weekTwoDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_two_day_six_value, "field 'weekTwoDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_two_day_seven_value, "field 'weekTwoDayValueButtons'", MaterialButton.class));
    target.weekThreeDayValueButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_three_day_one_value, "field 'weekThreeDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_three_day_two_value, "field 'weekThreeDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_three_day_three_value, "field 'weekThreeDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_three_day_four_value, "field 'weekThreeDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_three_day_five_value, "field 'weekThreeDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_three_day_six_value, "field 'weekThreeDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_three_day_seven_value, "field 'weekThreeDayValueButtons'", MaterialButton.class));
    target.weekFourDayValueButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_four_day_one_value, "field 'weekFourDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_four_day_two_value, "field 'weekFourDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_four_day_three_value, "field 'weekFourDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_four_day_four_value, "field 'weekFourDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_four_day_five_value, "field 'weekFourDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_four_day_six_value, "field 'weekFourDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_four_day_seven_value, "field 'weekFourDayValueButtons'", MaterialButton.class));
    target.weekFiveDayValueButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_five_day_one_value, "field 'weekFiveDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_five_day_two_value, "field 'weekFiveDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_five_day_three_value, "field 'weekFiveDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_five_day_four_value, "field 'weekFiveDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_five_day_five_value, "field 'weekFiveDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_five_day_six_value, "field 'weekFiveDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_five_day_seven_value, "field 'weekFiveDayValueButtons'", MaterialButton.class));
    // The sixth week row is bound like the others; whether it is shown is decided per month by the
    // adapter.
    target.weekSixDayValueButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_six_day_one_value, "field 'weekSixDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_six_day_two_value, "field 'weekSixDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_six_day_three_value, "field 'weekSixDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_six_day_four_value, "field 'weekSixDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_six_day_five_value, "field 'weekSixDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_six_day_six_value, "field 'weekSixDayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.week_six_day_seven_value, "field 'weekSixDayValueButtons'", MaterialButton.class));
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clearing below still
    // reaches the holder after this binding has let go of it.
    MonthlyCalendarAdapter.MonthlyCalendarViewHolder target = this.target;
    // A second unbind finds the target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's direct references to the row's views. The holder's
    // allDayValueButtons list is not touched here and still refers to the six week lists.
    target.dayLabels = null;
    target.weekOneDayValueButtons = null;
    target.weekTwoDayValueButtons = null;
    target.weekThreeDayValueButtons = null;
    target.weekFourDayValueButtons = null;
    target.weekFiveDayValueButtons = null;
    target.weekSixDayValueButtons = null;
  }
}
