/*
 * Assigns PinUnlockMilestoneFragment's screen field from the settings_info_page view in the given
 * root, and clears it again when unbind is called.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class PinUnlockMilestoneFragment_ViewBinding implements Unbinder {
  private PinUnlockMilestoneFragment target;

  @UiThread
  public PinUnlockMilestoneFragment_ViewBinding(PinUnlockMilestoneFragment target, View source) {
    this.target = target;

    // Fails with an exception if the view is absent or is not a PageTemplateLayout.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinUnlockMilestoneFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently null an already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
