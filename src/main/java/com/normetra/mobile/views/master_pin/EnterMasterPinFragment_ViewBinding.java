/*
 * Lets ButterKnife bind EnterMasterPinFragment: the constructor looks up the settings_info_page
 * view in the inflated layout and assigns it to the screen field, and unbind sets that field back
 * to null.
 */
package com.normetra.mobile.views.master_pin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class EnterMasterPinFragment_ViewBinding implements Unbinder {
  private EnterMasterPinFragment target;

  @UiThread
  public EnterMasterPinFragment_ViewBinding(EnterMasterPinFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or not a PageTemplateLayout, with the field name in the
    // message.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterMasterPinFragment target = this.target;
    // A second unbind on the same binder throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
