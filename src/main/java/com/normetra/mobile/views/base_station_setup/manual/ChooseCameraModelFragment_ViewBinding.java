/*
 * Connects ChooseCameraModelFragment's two view fields to the views in an inflated layout, and
 * clears them again on unbind. ButterKnife.bind creates it with the fragment and its root view.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class ChooseCameraModelFragment_ViewBinding implements Unbinder {
  private ChooseCameraModelFragment target;

  public ChooseCameraModelFragment_ViewBinding(ChooseCameraModelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
    target.modelSection = Utils.findRequiredViewAsType(source, R.id.model_section, "field 'modelSection'", GridLayout.class);
  }

  @Override
  public void unbind() {
    ChooseCameraModelFragment target = this.target;
    // Unbind may run only once; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
    target.modelSection = null;
  }
}
