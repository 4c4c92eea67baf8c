/*
 * Connects ChooseLocationFragment's section and button fields to views in the inflated layout, and
 * clears them on unbind.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class ChooseLocationFragment_ViewBinding implements Unbinder {
  private ChooseLocationFragment target;

  public ChooseLocationFragment_ViewBinding(ChooseLocationFragment target, View source) {
    this.target = target;

    // Throws at bind time if either id is absent or has another type, for example if
    // new_location_button were not a MaterialButton.
    target.locationSection = Utils.findRequiredViewAsType(source, R.id.location_section, "field 'locationSection'", SectionViewGroup.class);
    target.newLocationButton = Utils.findRequiredViewAsType(source, R.id.new_location_button, "field 'newLocationButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    ChooseLocationFragment target = this.target;
    // Unbinding twice throws, and the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationSection = null;
    target.newLocationButton = null;
  }
}
