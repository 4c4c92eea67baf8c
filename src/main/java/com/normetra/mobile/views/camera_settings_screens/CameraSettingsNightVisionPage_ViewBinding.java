/*
 * Fills the page's rowComponentSection field by looking it up by id in a source view, which is the
 * page itself when the one-argument constructor is used. unbind clears the field and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class CameraSettingsNightVisionPage_ViewBinding implements Unbinder {
  private CameraSettingsNightVisionPage target;

  public CameraSettingsNightVisionPage_ViewBinding(CameraSettingsNightVisionPage target) {
    this(target, target);
  }

  public CameraSettingsNightVisionPage_ViewBinding(CameraSettingsNightVisionPage target,
      View source) {
    this.target = target;

    target.rowComponentSection = Utils.findRequiredViewAsType(source, R.id.row_component_section, "field 'rowComponentSection'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    CameraSettingsNightVisionPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowComponentSection = null;
  }
}
