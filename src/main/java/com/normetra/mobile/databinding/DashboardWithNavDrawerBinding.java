/*
 * Inflates or wraps the dashboard_with_nav_drawer layout, whose root is a DrawerLayout holding a
 * nested dashboard layout, a fragment container and a navigation view. bind finds the nested
 * layout's root View first and passes it to ActivityDashboardBinding.bind, which handles the
 * lookups inside that subtree. The remaining two children are then looked up in order, and the
 * first missing one is reported by resource name in a NullPointerException.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.normetra.mobile.R;

public final class DashboardWithNavDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * A nested binding rather than a View, so the views of the inner layout are reached through this
   * field's own fields.
   */
  @NonNull
  public final ActivityDashboardBinding activityDashboard;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final NavigationView navigation;

  private DashboardWithNavDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull ActivityDashboardBinding activityDashboard, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull NavigationView navigation) {
    this.rootView = rootView;
    this.activityDashboard = activityDashboard;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardWithNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardWithNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_with_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardWithNavDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_dashboard;
      View activityDashboard = ViewBindings.findChildViewById(rootView, id);
      if (activityDashboard == null) {
        break missingId;
      }
      // The nested layout's root is passed on so its children are resolved by the nested binding,
      // not by this class.
      ActivityDashboardBinding binding_activityDashboard = ActivityDashboardBinding.bind(activityDashboard);

      // Both rootView and drawerLayout end up pointing to this same DrawerLayout; the cast throws
      // ClassCastException if the layout root is of another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // Built only after all three child lookups have succeeded.
      return new DashboardWithNavDrawerBinding((DrawerLayout) rootView, binding_activityDashboard,
          drawerLayout, fragmentContainer, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
