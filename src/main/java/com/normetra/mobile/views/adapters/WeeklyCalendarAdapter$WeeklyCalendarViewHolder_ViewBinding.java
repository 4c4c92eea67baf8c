/*
 * Connects a WeeklyCalendarViewHolder to its inflated row. The constructor looks up the seven day
 * labels and the seven day buttons by id and stores each group on the holder as an ordered list.
 * unbind clears both lists. The list order, day one through day seven, is the index the adapter
 * uses to pair views with a week's days.
 */
package com.normetra.mobile.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class WeeklyCalendarAdapter$WeeklyCalendarViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind call can be detected.
   */
  private WeeklyCalendarAdapter.WeeklyCalendarViewHolder target;

  @UiThread
  public WeeklyCalendarAdapter$WeeklyCalendarViewHolder_ViewBinding(
      WeeklyCalendarAdapter.WeeklyCalendarViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type throws at bind time,
    // with the field name in the message. The list keeps the id order, so index 0 is the day-one
    // label.
    target.dayLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.day_one_label, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.day_two_label, "field 'dayLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_three_label, "field 'dayLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_four_label, "field 'dayLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_five_label, "field 'dayLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_six_label, "field 'dayLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_seven_label, "field 'dayLabels'", TextView.class));
    // Buttons are collected the same way, so index i here pairs with index i of dayLabels.
    target.dayValueButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.day_one_value, "field 'dayValueButtons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.day_two_value, "field 'dayValueButtons'", MaterialButton.class), 
        Utils.findRequiredViewAsType(source, R.id.day_three_value, "field 'dayValueButtons'", MaterialButton.class), 
        Utils.findRequiredViewAsType(source, R.id.day_four_value, "field 'dayValueButtons'", MaterialButton.class), 
        Utils.findRequiredViewAsType(source, R.id.day_five_value, "field 'dayValueButtons'", MaterialButton.class), 
        Utils.findRequiredViewAsType(source, R.id.day_six_value, "field 'dayValueButtons'", MaterialButton.class), 
        Utils.findRequiredViewAsType(source, R.id.day_seven_value, "field 'dayValueButtons'", MaterialButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyCalendarAdapter.WeeklyCalendarViewHolder target = this.target;
    // A second unbind on the same instance throws IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the lists drops the holder's references to its views. After this the holder cannot
    // be bound again.
    target.dayLabels = null;
    target.dayValueButtons = null;
  }
}
