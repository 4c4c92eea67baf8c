/*
 * Binds the camera_settings_details layout, inflated straight into a caller-supplied parent, to
 * five section groups, a device name view, a remove-camera button and a low-camera alert banner.
 * Unlike the standalone bindings, inflate adds the layout's views to parent and then binds parent
 * itself, so getRoot returns the caller's own container and no cast is needed. bind checks the
 * eight IDs in a fixed order and throws on the first absent one, so a returned binding holds every
 * view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.DeviceNameView;
import com.normetra.mobile.ui_library.dsm.POIBannerView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

import java.util.Objects;

public final class CameraSettingsDetailsBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was supplied to inflate or bind,
   * not a view this layout created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SectionViewGroup cameraDetailsAlarmBehaviorSection;

  @NonNull
  public final SectionViewGroup cameraDetailsConnectionSection;

  @NonNull
  public final SectionViewGroup cameraDetailsDeviceInfoSection;

  @NonNull
  public final SectionViewGroup cameraDetailsFunctionalitySection;

  @NonNull
  public final SectionViewGroup cameraDetailsNotificationsSection;

  @NonNull
  public final DeviceNameView cameraNameView;

  @NonNull
  public final MaterialButton cameraSettingsDetailsRemoveCamera;

  @NonNull
  public final POIBannerView lowCameraAlertBanner;

  private CameraSettingsDetailsBinding(@NonNull View rootView,
      @NonNull SectionViewGroup cameraDetailsAlarmBehaviorSection,
      @NonNull SectionViewGroup cameraDetailsConnectionSection,
      @NonNull SectionViewGroup cameraDetailsDeviceInfoSection,
      @NonNull SectionViewGroup cameraDetailsFunctionalitySection,
      @NonNull SectionViewGroup cameraDetailsNotificationsSection,
      @NonNull DeviceNameView cameraNameView,
      @NonNull MaterialButton cameraSettingsDetailsRemoveCamera,
      @NonNull POIBannerView lowCameraAlertBanner) {
    this.rootView = rootView;
    this.cameraDetailsAlarmBehaviorSection = cameraDetailsAlarmBehaviorSection;
    this.cameraDetailsConnectionSection = cameraDetailsConnectionSection;
    this.cameraDetailsDeviceInfoSection = cameraDetailsDeviceInfoSection;
    this.cameraDetailsFunctionalitySection = cameraDetailsFunctionalitySection;
    this.cameraDetailsNotificationsSection = cameraDetailsNotificationsSection;
    this.cameraNameView = cameraNameView;
    this.cameraSettingsDetailsRemoveCamera = cameraSettingsDetailsRemoveCamera;
    this.lowCameraAlertBanner = lowCameraAlertBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" instead of handing null to the inflater. Without a
    // parent the inflated views would have nowhere to be attached.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null root, so at this point the layout's views
    // become children of parent.
    inflater.inflate(R.layout.camera_settings_details, parent);
    // Binding parent rather than a new root means all lookups search the whole parent, and getRoot
    // hands back the same container the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static CameraSettingsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it names the first absent view in the
    // order alarm behavior, connection, device info, functionality, notifications, name view,
    // remove button, alert banner.
    missingId: {
      id = R.id.camera_details_alarm_behavior_section;
      SectionViewGroup cameraDetailsAlarmBehaviorSection = rootView.findViewById(id);
      if (cameraDetailsAlarmBehaviorSection == null) {
        break missingId;
      }

      id = R.id.camera_details_connection_section;
      SectionViewGroup cameraDetailsConnectionSection = rootView.findViewById(id);
      if (cameraDetailsConnectionSection == null) {
        break missingId;
      }

      id = R.id.camera_details_device_info_section;
      SectionViewGroup cameraDetailsDeviceInfoSection = rootView.findViewById(id);
      if (cameraDetailsDeviceInfoSection == null) {
        break missingId;
      }

      id = R.id.camera_details_functionality_section;
      SectionViewGroup cameraDetailsFunctionalitySection = rootView.findViewById(id);
      if (cameraDetailsFunctionalitySection == null) {
        break missingId;
      }

      id = R.id.camera_details_notifications_section;
      SectionViewGroup cameraDetailsNotificationsSection = rootView.findViewById(id);
      if (cameraDetailsNotificationsSection == null) {
        break missingId;
      }

      id = R.id.camera_name_view;
      DeviceNameView cameraNameView = rootView.findViewById(id);
      if (cameraNameView == null) {
        break missingId;
      }

      id = R.id.camera_settings_details_remove_camera;
      MaterialButton cameraSettingsDetailsRemoveCamera = rootView.findViewById(id);
      if (cameraSettingsDetailsRemoveCamera == null) {
        break missingId;
      }

      id = R.id.low_camera_alert_banner;
      POIBannerView lowCameraAlertBanner = rootView.findViewById(id);
      if (lowCameraAlertBanner == null) {
        break missingId;
      }

      // rootView is passed without a cast, so bind accepts any view that contains all eight IDs.
      return new CameraSettingsDetailsBinding(rootView, cameraDetailsAlarmBehaviorSection,
          cameraDetailsConnectionSection, cameraDetailsDeviceInfoSection,
          cameraDetailsFunctionalitySection, cameraDetailsNotificationsSection, cameraNameView,
          cameraSettingsDetailsRemoveCamera, lowCameraAlertBanner);
    }
    // Names the missing ID, for example "com.normetra.mobile:id/camera_name_view" when the name
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
