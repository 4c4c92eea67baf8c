/*
 * Binds the fragment's screen field to the page layout view with that id in the inflated root, and
 * fails if the view is absent or of another type. unbind clears both the field and the stored
 * target.
 */
package com.normetra.mobile.views.app_control_setup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class ConnectToWifiFragment_ViewBinding implements Unbinder {
  private ConnectToWifiFragment target;

  @UiThread
  public ConnectToWifiFragment_ViewBinding(ConnectToWifiFragment target, View source) {
    this.target = target;

    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectToWifiFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
