/*
 * Connects the fragment's screen field to the PageTemplateLayout with id settings_info_page inside
 * the given view, and clears that field again on unbind.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class InternetRequiredFragment_ViewBinding implements Unbinder {
  private InternetRequiredFragment target;

  @UiThread
  public InternetRequiredFragment_ViewBinding(InternetRequiredFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a PageTemplateLayout, naming the field in the
    // message.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternetRequiredFragment target = this.target;
    // A second unbind call fails fast, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
