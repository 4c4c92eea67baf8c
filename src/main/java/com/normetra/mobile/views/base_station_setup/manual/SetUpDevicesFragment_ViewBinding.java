/*
 * Assigns SetUpDevicesFragment's screen field from the settings_info_page view under the given
 * root, and clears it on unbind.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class SetUpDevicesFragment_ViewBinding implements Unbinder {
  private SetUpDevicesFragment target;

  @UiThread
  public SetUpDevicesFragment_ViewBinding(SetUpDevicesFragment target, View source) {
    this.target = target;

    // Throws when that view is absent or not a PageTemplateLayout, naming the field in the
    // message.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpDevicesFragment target = this.target;
    // Clearing twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
