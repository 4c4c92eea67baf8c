/*
 * Binds the camera_settings_details_motion_detection layout: a LinearLayout root holding a
 * detection-settings section and an events section. Both inflate overloads produce the root and
 * defer to bind. bind resolves both sections by ID and either returns a complete binding or
 * throws, naming the absent ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class CameraSettingsDetailsMotionDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionViewGroup cameraMotionDetectionSettingsSection;

  @NonNull
  public final SectionViewGroup cameraMotionEventsSection;

  private CameraSettingsDetailsMotionDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull SectionViewGroup cameraMotionDetectionSettingsSection,
      @NonNull SectionViewGroup cameraMotionEventsSection) {
    this.rootView = rootView;
    this.cameraMotionDetectionSettingsSection = cameraMotionDetectionSettingsSection;
    this.cameraMotionEventsSection = cameraMotionEventsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingsDetailsMotionDetectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller gets a detached root and must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingsDetailsMotionDetectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, or addView throws
    // NullPointerException after inflation.
    View root = inflater.inflate(R.layout.camera_settings_details_motion_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSettingsDetailsMotionDetectionBinding bind(@NonNull View rootView) {
    int id;
    // The settings section is looked up first, so if both sections are absent the message names
    // camera_motion_detection_settings_section.
    missingId: {
      id = R.id.camera_motion_detection_settings_section;
      SectionViewGroup cameraMotionDetectionSettingsSection = rootView.findViewById(id);
      if (cameraMotionDetectionSettingsSection == null) {
        break missingId;
      }

      id = R.id.camera_motion_events_section;
      SectionViewGroup cameraMotionEventsSection = rootView.findViewById(id);
      if (cameraMotionEventsSection == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException is thrown once both
      // sections have been found.
      return new CameraSettingsDetailsMotionDetectionBinding((LinearLayout) rootView,
          cameraMotionDetectionSettingsSection, cameraMotionEventsSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
