/*
 * Maps the fragment_dashboard_main_content layout, which has a LinearLayout at the top, to fields
 * for the pager, the socket-disconnected banner, the swipe refresh layout and the tab layout.
 * inflate creates the tree, optionally attaches it, and then passes it to bind. bind resolves the
 * four views in the order pager, banner, refresh layout, tabs. The binding is built only when all
 * four are found; otherwise a NullPointerException names the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.CustomViewPager;
import com.normetra.mobile.features.dashboard.DashboardTabLayout;
import com.normetra.mobile.ui_library.dsm.POIBannerView;

public final class FragmentDashboardMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final POIBannerView socketDisconnectedBanner;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final DashboardTabLayout tabLayout;

  /**
   * Private, so every instance goes through bind and its lookups; the constructor stores the
   * references without checking them.
   */
  private FragmentDashboardMainContentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewPager pager, @NonNull POIBannerView socketDisconnectedBanner,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull DashboardTabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.socketDisconnectedBanner = socketDisconnectedBanner;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the view the parent's layout params.
    // The later addView keeps the inflated view as the value passed to bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardMainContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break carries the failing id to the error path below. For
    // example, a missing tab_layout is reported only after the other three views have been found.
    missingId: {
      id = R.id.pager;
      // The lookup matches by id among the root's descendants, so the view need not be a direct
      // child of the root.
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.socket_disconnected_banner;
      POIBannerView socketDisconnectedBanner = ViewBindings.findChildViewById(rootView, id);
      if (socketDisconnectedBanner == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      DashboardTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentDashboardMainContentBinding((LinearLayout) rootView, pager,
          socketDisconnectedBanner, swipeRefreshLayout, tabLayout);
    }
    // getResourceName gives the readable name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
