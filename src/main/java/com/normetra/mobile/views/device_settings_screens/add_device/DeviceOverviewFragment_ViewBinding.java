/*
 * ButterKnife binder for the fragment: the constructor looks up the required settings_info_page
 * view into screen, and unbind clears it.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class DeviceOverviewFragment_ViewBinding implements Unbinder {
  private DeviceOverviewFragment target;

  public DeviceOverviewFragment_ViewBinding(DeviceOverviewFragment target, View source) {
    this.target = target;

    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  public void unbind() {
    DeviceOverviewFragment target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
