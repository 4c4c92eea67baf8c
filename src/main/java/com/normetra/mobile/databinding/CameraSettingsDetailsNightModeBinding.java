/*
 * Binds the camera_settings_details_night_mode layout, a LinearLayout root with one section group,
 * through the same inflate-then-bind path as the other standalone bindings, throwing if the
 * section is not found.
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

public final class CameraSettingsDetailsNightModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionViewGroup rowComponentSection;

  private CameraSettingsDetailsNightModeBinding(@NonNull LinearLayout rootView,
      @NonNull SectionViewGroup rowComponentSection) {
    this.rootView = rootView;
    this.rowComponentSection = rowComponentSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingsDetailsNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root because no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingsDetailsNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.camera_settings_details_night_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSettingsDetailsNightModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only ID the exception can name is row_component_section, and the
      // cast below also requires the root to be a LinearLayout.
      id = R.id.row_component_section;
      SectionViewGroup rowComponentSection = rootView.findViewById(id);
      if (rowComponentSection == null) {
        break missingId;
      }

      return new CameraSettingsDetailsNightModeBinding((LinearLayout) rootView, rowComponentSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
