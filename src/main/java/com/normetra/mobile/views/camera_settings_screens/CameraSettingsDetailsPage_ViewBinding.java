/*
 * Wires the alert banner, name view and five section groups of CameraSettingsDetailsPage to views
 * found by id. It also sends clicks on the remove-camera view to removeCameraItemClicked. The
 * constructor has to run before the page uses those fields. Unbind reverses every assignment and
 * detaches the click listener, and after that the binding cannot be used again.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.DeviceNameView;
import com.normetra.mobile.ui_library.dsm.POIBannerView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class CameraSettingsDetailsPage_ViewBinding implements Unbinder {
  private CameraSettingsDetailsPage target;

  /**
   * Holds the remove-camera view so that unbind can remove the listener installed on it.
   */
  private View view7f0a021b;

  public CameraSettingsDetailsPage_ViewBinding(CameraSettingsDetailsPage target) {
    this(target, target);
  }

  public CameraSettingsDetailsPage_ViewBinding(final CameraSettingsDetailsPage target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from source, so
    // a layout that lacks any of these views breaks at construction.
    target.lowCameraAlertBanner = Utils.findRequiredViewAsType(source, R.id.low_camera_alert_banner, "field 'lowCameraAlertBanner'", POIBannerView.class);
    target.cameraNameView = Utils.findRequiredViewAsType(source, R.id.camera_name_view, "field 'cameraNameView'", DeviceNameView.class);
    target.cameraFunctionalitySection = Utils.findRequiredViewAsType(source, R.id.camera_details_functionality_section, "field 'cameraFunctionalitySection'", SectionViewGroup.class);
    target.cameraNotificationsSection = Utils.findRequiredViewAsType(source, R.id.camera_details_notifications_section, "field 'cameraNotificationsSection'", SectionViewGroup.class);
    target.cameraAlarmBehaviorSection = Utils.findRequiredViewAsType(source, R.id.camera_details_alarm_behavior_section, "field 'cameraAlarmBehaviorSection'", SectionViewGroup.class);
    target.cameraConnectionSection = Utils.findRequiredViewAsType(source, R.id.camera_details_connection_section, "field 'cameraConnectionSection'", SectionViewGroup.class);
    target.cameraDeviceInfoSection = Utils.findRequiredViewAsType(source, R.id.camera_details_device_info_section, "field 'cameraDeviceInfoSection'", SectionViewGroup.class);
    // Looked up only as a plain View, because just its click is bound and no field receives it.
    View view = Utils.findRequiredView(source, R.id.camera_settings_details_remove_camera, "method 'removeCameraItemClicked'");
    view7f0a021b = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches removeCameraItemClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCameraItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingsDetailsPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lowCameraAlertBanner = null;
    target.cameraNameView = null;
    target.cameraFunctionalitySection = null;
    target.cameraNotificationsSection = null;
    target.cameraAlarmBehaviorSection = null;
    target.cameraConnectionSection = null;
    target.cameraDeviceInfoSection = null;

    // The anonymous listener captures target, so removing it stops a late click from calling into
    // a page whose fields are already null.
    view7f0a021b.setOnClickListener(null);
    view7f0a021b = null;
  }
}
