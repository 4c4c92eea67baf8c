/*
 * Exposes the dashboard activity's views as typed fields: the Compose top bar, the app bar and its
 * toolbar, the fragment container, and the CoordinatorLayout root, which is also held as
 * dashboard. bind looks up four of these by id in a fixed order and takes dashboard from the root
 * itself. A missing view ends the lookup with an exception that names it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.normetra.mobile.R;

/**
 * Typed view references for activity_dashboard: the app bar with its toolbar, the alarm top bar,
 * and the container the dashboard fragments are shown in, under a CoordinatorLayout root that is
 * itself the dashboard field.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView alarmTopAppBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CoordinatorLayout dashboard;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView alarmTopAppBar, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout dashboard, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alarmTopAppBar = alarmTopAppBar;
    this.appBarLayout = appBarLayout;
    this.dashboard = dashboard;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the CoordinatorLayout itself and not the
    // parent; the root is attached below only on request.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // id always holds the resource looked up most recently, so after a break it names the first
    // view that was not found; the dashboard step leaves it unchanged.
    int id;
    missingId: {
      id = R.id.alarm_top_app_bar;
      ComposeView alarmTopAppBar = ViewBindings.findChildViewById(rootView, id);
      if (alarmTopAppBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root carries the dashboard id; an include that sets its own id replaces it, so the
      // root is taken as it is rather than looked up.
      CoordinatorLayout dashboard = (CoordinatorLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If the root is not a CoordinatorLayout, this cast throws ClassCastException, as the
      // earlier cast for dashboard does.
      return new ActivityDashboardBinding((CoordinatorLayout) rootView, alarmTopAppBar,
          appBarLayout, dashboard, fragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If app_bar_layout and toolbar are both missing, only app_bar_layout is reported, because the
    // lookup stops at the first gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
