/*
 * Binds the section field of BaseStationSettingsView to the view with id
 * section_base_station_settings and releases it on unbind; the one-argument form uses the view
 * itself as the lookup root.
 */
package com.normetra.mobile.views.basestationwifi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class BaseStationSettingsView_ViewBinding implements Unbinder {
  private BaseStationSettingsView target;

  public BaseStationSettingsView_ViewBinding(BaseStationSettingsView target) {
    this(target, target);
  }

  public BaseStationSettingsView_ViewBinding(BaseStationSettingsView target, View source) {
    this.target = target;

    // The lookup throws if source lacks that id or the view found is not a SectionViewGroup.
    target.sectionBaseStationSettings = Utils.findRequiredViewAsType(source, R.id.section_base_station_settings, "field 'sectionBaseStationSettings'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseStationSettingsView target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionBaseStationSettings = null;
  }
}
