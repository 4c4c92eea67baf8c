/*
 * Finds the two section views by id in a source view and assigns them to a ManageDevicesPage.
 * unbind nulls them and works only once.
 */
package com.normetra.mobile.views.settings.account_settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class ManageDevicesPage_ViewBinding implements Unbinder {
  private ManageDevicesPage target;

  public ManageDevicesPage_ViewBinding(ManageDevicesPage target) {
    // Uses the page itself as the lookup root, since the page inflates its layout into itself.
    this(target, target);
  }

  public ManageDevicesPage_ViewBinding(ManageDevicesPage target, View source) {
    this.target = target;

    target.thisDeviceSection = Utils.findRequiredViewAsType(source, R.id.this_device_section, "field 'thisDeviceSection'", SectionViewGroup.class);
    target.devicesSection = Utils.findRequiredViewAsType(source, R.id.devices_section, "field 'devicesSection'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    ManageDevicesPage target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thisDeviceSection = null;
    target.devicesSection = null;
  }
}
