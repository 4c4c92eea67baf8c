/*
 * Connects DashboardActivity's annotated view fields to the views in its window, and clears them
 * again. The constructor looks up each required view by id under a root view and casts it to the
 * field's type. unbind nulls every field once, and a second unbind call throws.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.property_selector.PropertySelectorView;
import com.normetra.mobile.ui_library.dsm.POIBannerView;
import com.normetra.mobile.features.dashboard.DashboardTabLayout;
import com.normetra.mobile.views.SplashScreen;
import com.normetra.mobile.views.marketing.NoSystemPage;

public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // The default root is the window's decor view, so the activity's content view must be set
    // before this runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, raises an exception naming the field instead of
    // leaving it null.
    target.splashScreen = Utils.findRequiredViewAsType(source, R.id.splash_screen, "field 'splashScreen'", SplashScreen.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.no_connection_view, "field 'noConnectionView'", NoConnectionView.class);
    target.noLocationsView = Utils.findRequiredViewAsType(source, R.id.no_locations_view, "field 'noLocationsView'", NoSystemPage.class);
    target.newUserWelcomeView = Utils.findRequiredViewAsType(source, R.id.new_user_welcome_view, "field 'newUserWelcomeView'", NewUserWelcomeView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.propertySelectorView = Utils.findRequiredViewAsType(source, R.id.property_selector_view, "field 'propertySelectorView'", PropertySelectorView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // CustomViewPager, like NoConnectionView and NewUserWelcomeView above, is in this package, so
    // it is used without an import.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DashboardTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.socketDisconnectedBanner = Utils.findRequiredViewAsType(source, R.id.socket_disconnected_banner, "field 'socketDisconnectedBanner'", POIBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, any later unbind fails at the check above.
    this.target = null;

    target.splashScreen = null;
    target.noConnectionView = null;
    target.noLocationsView = null;
    target.newUserWelcomeView = null;
    target.swipeRefreshLayout = null;
    target.propertySelectorView = null;
    target.drawerLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.socketDisconnectedBanner = null;
  }
}
