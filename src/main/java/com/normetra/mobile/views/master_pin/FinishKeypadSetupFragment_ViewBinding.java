/*
 * Lets ButterKnife bind FinishKeypadSetupFragment: the constructor finds the settings_info_page
 * view in the inflated layout and stores it in the screen field, and unbind sets that field back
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

public class FinishKeypadSetupFragment_ViewBinding implements Unbinder {
  private FinishKeypadSetupFragment target;

  @UiThread
  public FinishKeypadSetupFragment_ViewBinding(FinishKeypadSetupFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or not a PageTemplateLayout, naming the field in the message.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishKeypadSetupFragment target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
