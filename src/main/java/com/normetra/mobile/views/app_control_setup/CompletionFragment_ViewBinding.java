/*
 * Connects CompletionFragment's screen field to the required page layout, throwing if the id is
 * missing or the view has the wrong type, and unbind clears the field. Unbinding twice throws
 * IllegalStateException.
 */
package com.normetra.mobile.views.app_control_setup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CompletionFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, whose null check detects a repeated call.
   */
  private CompletionFragment target;

  @UiThread
  public CompletionFragment_ViewBinding(CompletionFragment target, View source) {
    this.target = target;

    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
