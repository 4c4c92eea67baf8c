/*
 * Connects the drilldown's doorbellVolumeSection field to its view by id and sets it back to null
 * on unbind.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class CameraSettingsDoorbellVolumeDrilldown_ViewBinding implements Unbinder {
  private CameraSettingsDoorbellVolumeDrilldown target;

  public CameraSettingsDoorbellVolumeDrilldown_ViewBinding(CameraSettingsDoorbellVolumeDrilldown target) {
    this(target, target);
  }

  public CameraSettingsDoorbellVolumeDrilldown_ViewBinding(CameraSettingsDoorbellVolumeDrilldown target, View source) {
    this.target = target;

    // Fails with an error naming doorbellVolumeSection if the inflated layout lacks this id.
    target.doorbellVolumeSection = Utils.findRequiredViewAsType(source, R.id.camera_settings_doorbell_volume_section, "field 'doorbellVolumeSection'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    CameraSettingsDoorbellVolumeDrilldown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind throws above instead of running
    // twice.
    this.target = null;

    target.doorbellVolumeSection = null;
  }
}
