/*
 * Binds the camera_settings_doorbell_volume_drilldown layout into a caller-supplied parent and
 * exposes its single volume section. inflate adds the layout's views to parent and binds parent,
 * so getRoot is that parent. bind on its own can be used on a container that is already populated.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

import java.util.Objects;

public final class CameraSettingsDoorbellVolumeDrilldownBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SectionViewGroup cameraSettingsDoorbellVolumeSection;

  private CameraSettingsDoorbellVolumeDrilldownBinding(@NonNull View rootView,
      @NonNull SectionViewGroup cameraSettingsDoorbellVolumeSection) {
    this.rootView = rootView;
    this.cameraSettingsDoorbellVolumeSection = cameraSettingsDoorbellVolumeSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingsDoorbellVolumeDrilldownBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required because the layout is attached into it and then searched; a null parent
    // would leave nothing to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.camera_settings_doorbell_volume_drilldown, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraSettingsDoorbellVolumeDrilldownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one ID is checked, so any failure message names
      // camera_settings_doorbell_volume_section.
      id = R.id.camera_settings_doorbell_volume_section;
      SectionViewGroup cameraSettingsDoorbellVolumeSection = rootView.findViewById(id);
      if (cameraSettingsDoorbellVolumeSection == null) {
        break missingId;
      }

      // rootView is stored uncast, matching the View-typed root that inflate supplies as the
      // caller's parent.
      return new CameraSettingsDoorbellVolumeDrilldownBinding(rootView,
          cameraSettingsDoorbellVolumeSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
