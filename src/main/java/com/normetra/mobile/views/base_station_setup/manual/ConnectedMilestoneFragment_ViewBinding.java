/*
 * Connects ConnectedMilestoneFragment's page field to the inflated layout and clears it on unbind.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class ConnectedMilestoneFragment_ViewBinding implements Unbinder {
  private ConnectedMilestoneFragment target;

  public ConnectedMilestoneFragment_ViewBinding(ConnectedMilestoneFragment target, View source) {
    this.target = target;

    // A missing or differently typed view throws here, at the moment the fragment binds.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  public void unbind() {
    ConnectedMilestoneFragment target = this.target;
    // A second unbind throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
