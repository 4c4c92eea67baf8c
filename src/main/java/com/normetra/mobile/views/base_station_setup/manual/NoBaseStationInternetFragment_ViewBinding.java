/*
 * Assigns the fragment's screen field from the view with id settings_info_page inside the given
 * root, and sets it back to null on unbind.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class NoBaseStationInternetFragment_ViewBinding implements Unbinder {
  private NoBaseStationInternetFragment target;

  @UiThread
  public NoBaseStationInternetFragment_ViewBinding(NoBaseStationInternetFragment target,
      View source) {
    this.target = target;

    // Throws if no view with that id exists or if it is not a PageTemplateLayout; the text names
    // the field in that error message.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoBaseStationInternetFragment target = this.target;
    // Each binding can be cleared once; a second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
