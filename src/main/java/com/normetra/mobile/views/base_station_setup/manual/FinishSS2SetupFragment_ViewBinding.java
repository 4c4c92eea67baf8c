/*
 * Sets FinishSS2SetupFragment's screen field to the settings_info_page view in the given layout,
 * and clears it when unbound.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class FinishSS2SetupFragment_ViewBinding implements Unbinder {
  private FinishSS2SetupFragment target;

  public FinishSS2SetupFragment_ViewBinding(FinishSS2SetupFragment target, View source) {
    this.target = target;

    // The lookup is required, so a missing or mistyped view fails during binding rather than
    // later.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  public void unbind() {
    FinishSS2SetupFragment target = this.target;
    // Binding can be cleared only once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
