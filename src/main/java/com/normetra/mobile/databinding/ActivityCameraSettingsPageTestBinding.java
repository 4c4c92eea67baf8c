/*
 * Binds the four camera settings page views of the activity_camera_settings_page_test layout to
 * typed fields. Inflating goes through bind, which finds each page by ID in order. It either
 * builds the binding or throws an exception naming the first page it could not find. The
 * ConstraintLayout root and the four pages are then held unchanged for the life of the object.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingPrivacyShutterControlsPage;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingsDetailsPage;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingsListPage;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingsMotionDetectionPage;

/**
 * Its four page fields are non-null in any instance, since the private constructor is reached only
 * from bind after each lookup succeeds.
 */
public final class ActivityCameraSettingsPageTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraSettingsDetailsPage cameraSettingsDetailsTest;

  @NonNull
  public final CameraSettingsListPage cameraSettingsListCamerasTest;

  @NonNull
  public final CameraSettingsMotionDetectionPage cameraSettingsMotionDetectionTest;

  @NonNull
  public final CameraSettingPrivacyShutterControlsPage cameraSettingsPrivacyShutterTest;

  private ActivityCameraSettingsPageTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraSettingsDetailsPage cameraSettingsDetailsTest,
      @NonNull CameraSettingsListPage cameraSettingsListCamerasTest,
      @NonNull CameraSettingsMotionDetectionPage cameraSettingsMotionDetectionTest,
      @NonNull CameraSettingPrivacyShutterControlsPage cameraSettingsPrivacyShutterTest) {
    this.rootView = rootView;
    this.cameraSettingsDetailsTest = cameraSettingsDetailsTest;
    this.cameraSettingsListCamerasTest = cameraSettingsListCamerasTest;
    this.cameraSettingsMotionDetectionTest = cameraSettingsMotionDetectionTest;
    this.cameraSettingsPrivacyShutterTest = cameraSettingsPrivacyShutterTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither given container LayoutParams nor attached; the caller adds
   * getRoot wherever it belongs.
   */
  @NonNull
  public static ActivityCameraSettingsPageTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation, so the returned root is the layout's
   * own view. addView attaches it only when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityCameraSettingsPageTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_settings_page_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraSettingsPageTestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID in id.
    int id;
    missingId: {
      // Checked first, so if the details page and any later page are both missing, the error names
      // camera_settings_details_test.
      id = R.id.camera_settings_details_test;
      CameraSettingsDetailsPage cameraSettingsDetailsTest = rootView.findViewById(id);
      if (cameraSettingsDetailsTest == null) {
        break missingId;
      }

      id = R.id.camera_settings_list_cameras_test;
      CameraSettingsListPage cameraSettingsListCamerasTest = rootView.findViewById(id);
      if (cameraSettingsListCamerasTest == null) {
        break missingId;
      }

      id = R.id.camera_settings_motion_detection_test;
      CameraSettingsMotionDetectionPage cameraSettingsMotionDetectionTest = rootView.findViewById(id);
      if (cameraSettingsMotionDetectionTest == null) {
        break missingId;
      }

      id = R.id.camera_settings_privacy_shutter_test;
      CameraSettingPrivacyShutterControlsPage cameraSettingsPrivacyShutterTest = rootView.findViewById(id);
      if (cameraSettingsPrivacyShutterTest == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a view of another type passed to bind
      // fails here with ClassCastException even though all four pages were found.
      return new ActivityCameraSettingsPageTestBinding((ConstraintLayout) rootView,
          cameraSettingsDetailsTest, cameraSettingsListCamerasTest,
          cameraSettingsMotionDetectionTest, cameraSettingsPrivacyShutterTest);
    }
    // id still holds the lookup that failed, for example
    // R.id.camera_settings_motion_detection_test when only that page is absent. getResourceName
    // turns it into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
