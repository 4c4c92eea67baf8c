/*
 * Wires the section field of BaseStationMasterPINView to the view with id
 * section_base_station_master_pin and clears it again on unbind; ButterKnife.bind in that view
 * creates an instance of this class.
 */
package com.normetra.mobile.views.basestationwifi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class BaseStationMasterPINView_ViewBinding implements Unbinder {
  private BaseStationMasterPINView target;

  public BaseStationMasterPINView_ViewBinding(BaseStationMasterPINView target) {
    this(target, target);
  }

  public BaseStationMasterPINView_ViewBinding(BaseStationMasterPINView target, View source) {
    this.target = target;

    // Throws when the id is missing under source or the view found is not a SectionViewGroup.
    target.sectionBaseStationMasterPIN = Utils.findRequiredViewAsType(source, R.id.section_base_station_master_pin, "field 'sectionBaseStationMasterPIN'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseStationMasterPINView target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionBaseStationMasterPIN = null;
  }
}
