/*
 * Connects EnterNetworkNameFragment's page layout and name input to its fields, and clears them on
 * unbind.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public class EnterNetworkNameFragment_ViewBinding implements Unbinder {
  private EnterNetworkNameFragment target;

  /**
   * Each lookup throws if its id is missing or of the wrong type; the quoted text names the field
   * in that error.
   */
  @UiThread
  public EnterNetworkNameFragment_ViewBinding(EnterNetworkNameFragment target, View source) {
    this.target = target;

    target.screen =
        Utils.findRequiredViewAsType(source, R.id.content, "field 'screen'", PageTemplateLayout.class);
    target.networkNameInput =
        Utils.findRequiredViewAsType(source, R.id.network_name_input, "field 'networkNameInput'", SsTextInputViewGroup.class);
  }

  /**
   * A second call throws, because the target reference is nulled before the fields are cleared.
   */
  @Override
  public void unbind() {
    EnterNetworkNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
    target.networkNameInput = null;
  }
}
