/*
 * Binds EnterWifiPasswordFragment's screen field: the constructor finds the settings_info_page
 * view in the inflated source and fails if it is absent or not a PageTemplateLayout.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class EnterWifiPasswordFragment_ViewBinding implements Unbinder {
  private EnterWifiPasswordFragment target;

  @UiThread
  public EnterWifiPasswordFragment_ViewBinding(EnterWifiPasswordFragment target, View source) {
    this.target = target;

    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterWifiPasswordFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
