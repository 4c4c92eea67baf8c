/*
 * Finds the camera-types SensorSettingsSection of CameraInstallChooseModelScreen in a source view,
 * stores it in the screen's field, and nulls that field on unbind. Passing only the screen makes
 * it search the screen's own views.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.components.SensorSettingsSection;

public class CameraInstallChooseModelScreen_ViewBinding implements Unbinder {
  private CameraInstallChooseModelScreen target;

  @UiThread
  public CameraInstallChooseModelScreen_ViewBinding(
      CameraInstallChooseModelScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallChooseModelScreen_ViewBinding(
      CameraInstallChooseModelScreen target, View source) {
    this.target = target;

    target.cameraTypesSection = Utils.findRequiredViewAsType(source, R.id.camera_types_section, "field 'cameraTypesSection'", SensorSettingsSection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallChooseModelScreen target = this.target;
    // unbind works once: the target reference is cleared here, so any later call reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraTypesSection = null;
  }
}
