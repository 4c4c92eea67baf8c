/*
 * Binds the section field of BaseStationScanView to the view with id
 * section_discover_base_stations and clears it on unbind; the one-argument constructor treats the
 * view as its own source.
 */
package com.normetra.mobile.views.basestationwifi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class BaseStationScanView_ViewBinding implements Unbinder {
  private BaseStationScanView target;

  public BaseStationScanView_ViewBinding(BaseStationScanView target) {
    this(target, target);
  }

  public BaseStationScanView_ViewBinding(BaseStationScanView target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not a SectionViewGroup.
    target.sectionDiscoverBaseStations = Utils.findRequiredViewAsType(source, R.id.section_discover_base_stations, "field 'sectionDiscoverBaseStations'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseStationScanView target = this.target;
    // Nulling target makes unbind single-use, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionDiscoverBaseStations = null;
  }
}
