/*
 * Connects ConfirmLocationFragment's page field to the inflated layout and clears it on unbind. A
 * missing or wrongly typed settings_info_page view throws at bind time.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class ConfirmLocationFragment_ViewBinding implements Unbinder {
  private ConfirmLocationFragment target;

  public ConfirmLocationFragment_ViewBinding(ConfirmLocationFragment target, View source) {
    this.target = target;

    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  public void unbind() {
    // Unbind may run only once; a second call throws.
    ConfirmLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
