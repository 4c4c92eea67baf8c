/*
 * Binds the filter section layout, which is inflated directly into a caller-supplied parent that
 * then acts as the binding's root. It exposes three Chip filters, their ChipGroup and
 * HorizontalScrollView, an ExpandableCalendarView and a label TextView. inflate requires the
 * parent, adds the layout to it and calls bind on that parent. bind looks up the seven children
 * beneath it in a fixed order and throws, naming the first missing id, if any lookup returns null.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.timeline.calendar.ExpandableCalendarView;

public final class FilterSectionBinding implements ViewBinding {
  /**
   * Plain View, since the root is the parent supplied to inflate or whatever view is passed to
   * bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Chip filterChipCameraType;

  @NonNull
  public final Chip filterChipDate;

  @NonNull
  public final Chip filterChipEventType;

  @NonNull
  public final ChipGroup filterChipGroup;

  @NonNull
  public final HorizontalScrollView filterChipScrollView;

  /**
   * Held as a view of its own class; this binding does not look into its children.
   */
  @NonNull
  public final ExpandableCalendarView filterDateCalendar;

  @NonNull
  public final TextView filterSectionLabel;

  private FilterSectionBinding(@NonNull View rootView, @NonNull Chip filterChipCameraType,
      @NonNull Chip filterChipDate, @NonNull Chip filterChipEventType,
      @NonNull ChipGroup filterChipGroup, @NonNull HorizontalScrollView filterChipScrollView,
      @NonNull ExpandableCalendarView filterDateCalendar, @NonNull TextView filterSectionLabel) {
    this.rootView = rootView;
    this.filterChipCameraType = filterChipCameraType;
    this.filterChipDate = filterChipDate;
    this.filterChipEventType = filterChipEventType;
    this.filterChipGroup = filterChipGroup;
    this.filterChipScrollView = filterChipScrollView;
    this.filterDateCalendar = filterDateCalendar;
    this.filterSectionLabel = filterSectionLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejecting null here gives a named error before inflation, because the layout must be
    // attached to an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.filter_section, parent);
    // Binding the parent lets bind and getRoot work on the view that actually holds the inflated
    // children.
    return bind(parent);
  }

  @NonNull
  public static FilterSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress, so if filter_chip_group were missing while every Chip was
    // present, the break happens at the fourth lookup and that id is reported.
    missingId: {
      id = R.id.filter_chip_camera_type;
      Chip filterChipCameraType = ViewBindings.findChildViewById(rootView, id);
      if (filterChipCameraType == null) {
        break missingId;
      }

      id = R.id.filter_chip_date;
      Chip filterChipDate = ViewBindings.findChildViewById(rootView, id);
      if (filterChipDate == null) {
        break missingId;
      }

      id = R.id.filter_chip_event_type;
      Chip filterChipEventType = ViewBindings.findChildViewById(rootView, id);
      if (filterChipEventType == null) {
        break missingId;
      }

      id = R.id.filter_chip_group;
      ChipGroup filterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterChipGroup == null) {
        break missingId;
      }

      id = R.id.filter_chip_scroll_view;
      HorizontalScrollView filterChipScrollView = ViewBindings.findChildViewById(rootView, id);
      if (filterChipScrollView == null) {
        break missingId;
      }

      id = R.id.filter_date_calendar;
      ExpandableCalendarView filterDateCalendar = ViewBindings.findChildViewById(rootView, id);
      if (filterDateCalendar == null) {
        break missingId;
      }

      id = R.id.filter_section_label;
      TextView filterSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterSectionLabel == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is passed through uncast.
      return new FilterSectionBinding(rootView, filterChipCameraType, filterChipDate,
          filterChipEventType, filterChipGroup, filterChipScrollView, filterDateCalendar,
          filterSectionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name goes into the message, so the failing layout entry can be identified
    // without mapping the integer back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
