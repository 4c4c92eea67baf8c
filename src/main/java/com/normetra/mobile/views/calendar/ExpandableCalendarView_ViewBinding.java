/*
 * Binds the three child views of an ExpandableCalendarView by id and clears them again. The
 * one-argument constructor looks them up inside the target itself, while the two-argument one
 * searches a given source view. Each lookup requires the id to be present with the stated type.
 * unbind may run only once: after it clears the target, a second call throws
 * IllegalStateException.
 */
package com.normetra.mobile.views.calendar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ExpandableCalendarView_ViewBinding implements Unbinder {
  private ExpandableCalendarView target;

  public ExpandableCalendarView_ViewBinding(ExpandableCalendarView target) {
    this(target, target);
  }

  public ExpandableCalendarView_ViewBinding(ExpandableCalendarView target, View source) {
    this.target = target;

    target.weeklyCalendarView = Utils.findRequiredViewAsType(source, R.id.weekly_calendar_view, "field 'weeklyCalendarView'", WeeklyCalendarView.class);
    target.monthlyCalendarView = Utils.findRequiredViewAsType(source, R.id.monthly_calendar_view, "field 'monthlyCalendarView'", MonthlyCalendarView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandableCalendarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weeklyCalendarView = null;
    target.monthlyCalendarView = null;
    target.expandView = null;
  }
}
