/*
 * Binds six views of a Dashboard activity to its fields and later clears them. The one-argument
 * constructor looks the views up in the activity window's decor view, and the two-argument one
 * looks them up under any given root. Each lookup must find a view of the stated type. unbind
 * nulls those fields and the stored target, so it may run only once per binding.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.views.SplashScreen;
import com.normetra.mobile.views.components.PageIndicatorView;
import com.normetra.mobile.ui_library.custom.property_selector.PropertySelectorView;
import com.normetra.mobile.views.dashboard.NoConnectionView;
import com.normetra.mobile.views.marketing.NoSystemPage;

public class Dashboard_ViewBinding implements Unbinder {
  private Dashboard target;

  @UiThread
  public Dashboard_ViewBinding(Dashboard target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Dashboard_ViewBinding(Dashboard target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has
    // another type.
    target.splashScreen = Utils.findRequiredViewAsType(source, R.id.splash_screen, "field 'splashScreen'", SplashScreen.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.no_connection_view, "field 'noConnectionView'", NoConnectionView.class);
    target.noLocationsView = Utils.findRequiredViewAsType(source, R.id.no_locations_view, "field 'noLocationsView'", NoSystemPage.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.propertySelectorView = Utils.findRequiredViewAsType(source, R.id.property_selector_view, "field 'propertySelectorView'", PropertySelectorView.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Dashboard target = this.target;
    // A second unbind finds the target already null and fails here. The local copy lets the field
    // be cleared first and the views still be nulled through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashScreen = null;
    target.noConnectionView = null;
    target.noLocationsView = null;
    target.swipeRefreshLayout = null;
    target.propertySelectorView = null;
    target.pageIndicator = null;
  }
}
