/*
 * Inflates or wraps the dashboard_timeline layout and exposes its error view, filter section,
 * progress bar, RecyclerView and sub-container as fields. Both inflate overloads hand the new root
 * to bind, which checks the five child IDs in order. The first one that is not found stops the
 * lookup and is reported by resource name in a NullPointerException. The timelineView field needs
 * no lookup because it is the root itself.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.timeline.FilterSection;
import com.normetra.mobile.ui_library.dsm.LoadDataErrorView;

public final class DashboardTimelineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LoadDataErrorView errorPage;

  @NonNull
  public final FilterSection timelineFilterSection;

  @NonNull
  public final ProgressBar timelineLoading;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  @NonNull
  public final LinearLayout timelineSubContainer;

  /**
   * Refers to the same object as rootView and getRoot, so changes made through either one affect
   * the same view.
   */
  @NonNull
  public final CoordinatorLayout timelineView;

  private DashboardTimelineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadDataErrorView errorPage, @NonNull FilterSection timelineFilterSection,
      @NonNull ProgressBar timelineLoading, @NonNull RecyclerView timelineRecyclerView,
      @NonNull LinearLayout timelineSubContainer, @NonNull CoordinatorLayout timelineView) {
    this.rootView = rootView;
    this.errorPage = errorPage;
    this.timelineFilterSection = timelineFilterSection;
    this.timelineLoading = timelineLoading;
    this.timelineRecyclerView = timelineRecyclerView;
    this.timelineSubContainer = timelineSubContainer;
    this.timelineView = timelineView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout root, which bind needs in
    // order to cast it to CoordinatorLayout.
    View root = inflater.inflate(R.layout.dashboard_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block that any break leaves early, skipping the constructor call and reaching the
    // exception.
    missingId: {
      id = R.id.error_page;
      LoadDataErrorView errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }

      id = R.id.timeline_filter_section;
      FilterSection timelineFilterSection = ViewBindings.findChildViewById(rootView, id);
      if (timelineFilterSection == null) {
        break missingId;
      }

      id = R.id.timeline_loading;
      ProgressBar timelineLoading = ViewBindings.findChildViewById(rootView, id);
      if (timelineLoading == null) {
        break missingId;
      }

      id = R.id.timeline_recycler_view;
      RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeline_sub_container;
      LinearLayout timelineSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineSubContainer == null) {
        break missingId;
      }

      // No lookup is needed and no break can occur here; the root is simply cast, which throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout timelineView = (CoordinatorLayout) rootView;

      // Reached only when all five lookups returned non-null views, so every field of the new
      // binding is set.
      return new DashboardTimelineBinding((CoordinatorLayout) rootView, errorPage,
          timelineFilterSection, timelineLoading, timelineRecyclerView, timelineSubContainer,
          timelineView);
    }
    // id still holds the ID of the lookup that failed, so the message names that view, for example
    // the filter section if its lookup was the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
