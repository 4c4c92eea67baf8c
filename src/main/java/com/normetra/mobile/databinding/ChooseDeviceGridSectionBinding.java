/*
 * Binds a device section layout whose root is a LinearLayout holding a title TextView and a
 * GridLayout. inflate here creates a new root, adds it to parent only when asked, and binds that
 * new root, so getRoot returns the LinearLayout itself rather than the parent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class ChooseDeviceGridSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceSectionTitle;

  @NonNull
  public final GridLayout sectionGrid;

  private ChooseDeviceGridSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceSectionTitle, @NonNull GridLayout sectionGrid) {
    this.rootView = rootView;
    this.deviceSectionTitle = deviceSectionTitle;
    this.sectionGrid = sectionGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseDeviceGridSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the new root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseDeviceGridSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without attaching
    // the view. Attaching happens below, so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.choose_device_grid_section, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent. With a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseDeviceGridSectionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.device_section_title;
      TextView deviceSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceSectionTitle == null) {
        break missingId;
      }

      id = R.id.section_grid;
      GridLayout sectionGrid = ViewBindings.findChildViewById(rootView, id);
      if (sectionGrid == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new ChooseDeviceGridSectionBinding((LinearLayout) rootView, deviceSectionTitle,
          sectionGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
