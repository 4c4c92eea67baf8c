/*
 * Connects BaseStationNotConnectedFragment's screen field to the page layout in its view, and
 * unbind clears that field. Binding throws if the view with that id is missing or has another
 * type, and a second unbind throws IllegalStateException.
 */
package com.normetra.mobile.views.app_control_setup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class BaseStationNotConnectedFragment_ViewBinding implements Unbinder {
  private BaseStationNotConnectedFragment target;

  @UiThread
  public BaseStationNotConnectedFragment_ViewBinding(BaseStationNotConnectedFragment target,
      View source) {
    this.target = target;

    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStationNotConnectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the fragment's reference to a view that is no longer shown.
    target.screen = null;
  }
}
