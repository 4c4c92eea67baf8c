/*
 * Fills the page's two SectionViewGroup fields by looking them up by id in a source view; the
 * one-argument constructor uses the page itself as that source. ButterKnife's
 * findRequiredViewAsType fails when a view is missing or has another type. unbind nulls both
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class CameraSettingsMotionDetectionPage_ViewBinding implements Unbinder {
  private CameraSettingsMotionDetectionPage target;

  public CameraSettingsMotionDetectionPage_ViewBinding(CameraSettingsMotionDetectionPage target) {
    this(target, target);
  }

  public CameraSettingsMotionDetectionPage_ViewBinding(CameraSettingsMotionDetectionPage target,
      View source) {
    this.target = target;

    target.motionEventsSection = Utils.findRequiredViewAsType(source, R.id.camera_motion_events_section, "field 'motionEventsSection'", SectionViewGroup.class);
    target.motionDetectionSettingsSection = Utils.findRequiredViewAsType(source, R.id.camera_motion_detection_settings_section, "field 'motionDetectionSettingsSection'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    CameraSettingsMotionDetectionPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.motionEventsSection = null;
    target.motionDetectionSettingsSection = null;
  }
}
