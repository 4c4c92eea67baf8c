/*
 * Connects FilterSection's three view fields to the views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor searches the target itself. Each
 * lookup is required, so a missing id or a wrong view type throws, naming the quoted field in the
 * message.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;
import com.normetra.mobile.R;
import com.normetra.mobile.views.calendar.ExpandableCalendarView;

public class FilterSection_ViewBinding implements Unbinder {
  private FilterSection target;

  @UiThread
  public FilterSection_ViewBinding(FilterSection target) {
    this(target, target);
  }

  @UiThread
  public FilterSection_ViewBinding(FilterSection target, View source) {
    this.target = target;

    target.filterSectionLabel = Utils.findRequiredViewAsType(source, R.id.filter_section_label, "field 'filterSectionLabel'", TextView.class);
    target.dateFilterChip = Utils.findRequiredViewAsType(source, R.id.filter_chip_date, "field 'dateFilterChip'", Chip.class);
    target.expandableCalendarView = Utils.findRequiredViewAsType(source, R.id.filter_date_calendar, "field 'expandableCalendarView'", ExpandableCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterSection target = this.target;
    // A second unbind throws instead of passing silently, because the target reference was cleared
    // by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterSectionLabel = null;
    target.dateFilterChip = null;
    target.expandableCalendarView = null;
  }
}
