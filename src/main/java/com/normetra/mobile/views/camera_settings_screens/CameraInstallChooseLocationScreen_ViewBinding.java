/*
 * Finds CameraInstallChooseLocationScreen's page body text and its two SensorSettingsSection
 * views, for existing and new locations, in a source view. It stores them in the screen's fields
 * and nulls them again on unbind. The one-argument constructor searches the screen's own views.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.components.SensorSettingsSection;

public class CameraInstallChooseLocationScreen_ViewBinding implements Unbinder {
  private CameraInstallChooseLocationScreen target;

  @UiThread
  public CameraInstallChooseLocationScreen_ViewBinding(
      CameraInstallChooseLocationScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallChooseLocationScreen_ViewBinding(
      CameraInstallChooseLocationScreen target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.pageBody = Utils.findRequiredViewAsType(source, R.id.page_body, "field 'pageBody'", TextView.class);
    target.existingLocationsSection = Utils.findRequiredViewAsType(source, R.id.existing_locations_section, "field 'existingLocationsSection'", SensorSettingsSection.class);
    target.newLocationSection = Utils.findRequiredViewAsType(source, R.id.new_location_section, "field 'newLocationSection'", SensorSettingsSection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallChooseLocationScreen target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageBody = null;
    target.existingLocationsSection = null;
    target.newLocationSection = null;
  }
}
