/*
 * Binds the night vision settings layout: a LinearLayout root holding a single section group found
 * by the id row_component_section. inflate creates the views from the layout resource, and bind
 * checks for that one child before building the binding.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentCameraSettingsNightVisionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null in any built binding, since bind throws before reaching the constructor if this child
   * is absent.
   */
  @NonNull
  public final SectionViewGroup rowComponentSection;

  private FragmentCameraSettingsNightVisionBinding(@NonNull LinearLayout rootView,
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
  public static FragmentCameraSettingsNightVisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSettingsNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's top view because attachToRoot is false; attaching to
    // parent happens only below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera_settings_night_vision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSettingsNightVisionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // A missing child breaks to the throw, whose message gives the full resource name of
      // row_component_section.
      id = R.id.row_component_section;
      SectionViewGroup rowComponentSection = ViewBindings.findChildViewById(rootView, id);
      if (rowComponentSection == null) {
        break missingId;
      }

      // The top element must be a LinearLayout; any other type throws ClassCastException at this
      // cast.
      return new FragmentCameraSettingsNightVisionBinding((LinearLayout) rootView,
          rowComponentSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
