/*
 * Binds the expandable calendar layout, which is inflated straight into a caller-supplied parent,
 * and exposes its frame, its expand ImageView and its MonthlyCalendarView and WeeklyCalendarView
 * children. Unlike bindings that inflate a detached root, this one has no parameterless inflate:
 * the parent receives the layout's content and itself becomes the binding's root. bind then finds
 * the four children beneath that root in order and throws, naming the first one missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.timeline.calendar.MonthlyCalendarView;
import com.normetra.mobile.features.dashboard.timeline.calendar.WeeklyCalendarView;

public final class ExpandableCalendarViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view was passed to bind; after inflate it
   * is the parent itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout calendarFrame;

  @NonNull
  public final ImageView expandView;

  @NonNull
  public final MonthlyCalendarView monthlyCalendarView;

  @NonNull
  public final WeeklyCalendarView weeklyCalendarView;

  private ExpandableCalendarViewBinding(@NonNull View rootView,
      @NonNull FrameLayout calendarFrame, @NonNull ImageView expandView,
      @NonNull MonthlyCalendarView monthlyCalendarView,
      @NonNull WeeklyCalendarView weeklyCalendarView) {
    this.rootView = rootView;
    this.calendarFrame = calendarFrame;
    this.expandView = expandView;
    this.monthlyCalendarView = monthlyCalendarView;
    this.weeklyCalendarView = weeklyCalendarView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, because the two-argument inflate attaches the layout to it and it
    // becomes the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.expandable_calendar_view, parent);
    // Binds the parent rather than the inflate result, so getRoot returns the parent and the
    // lookups search beneath it.
    return bind(parent);
  }

  @NonNull
  public static ExpandableCalendarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calendar_frame;
      FrameLayout calendarFrame = ViewBindings.findChildViewById(rootView, id);
      if (calendarFrame == null) {
        break missingId;
      }

      id = R.id.expand_view;
      ImageView expandView = ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.monthly_calendar_view;
      MonthlyCalendarView monthlyCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCalendarView == null) {
        break missingId;
      }

      id = R.id.weekly_calendar_view;
      WeeklyCalendarView weeklyCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (weeklyCalendarView == null) {
        break missingId;
      }

      // No cast is needed here, since the root field is a plain View.
      return new ExpandableCalendarViewBinding(rootView, calendarFrame, expandView,
          monthlyCalendarView, weeklyCalendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
