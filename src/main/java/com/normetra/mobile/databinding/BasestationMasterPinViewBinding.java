/*
 * Binds the basestation_master_pin_view layout, whose LinearLayout root holds one required section
 * view. The inflate overloads go through bind, which finds that section by ID. It either builds
 * the binding or throws a NullPointerException naming the missing ID.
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

public final class BasestationMasterPinViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionViewGroup sectionBaseStationMasterPin;

  private BasestationMasterPinViewBinding(@NonNull LinearLayout rootView,
      @NonNull SectionViewGroup sectionBaseStationMasterPin) {
    this.rootView = rootView;
    this.sectionBaseStationMasterPin = sectionBaseStationMasterPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasestationMasterPinViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasestationMasterPinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching is decided only by attachToParent; with that flag
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.basestation_master_pin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasestationMasterPinViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.section_base_station_master_pin;
      SectionViewGroup sectionBaseStationMasterPin = ViewBindings.findChildViewById(rootView, id);
      if (sectionBaseStationMasterPin == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; another root type throws a ClassCastException
      // even after the section was found.
      return new BasestationMasterPinViewBinding((LinearLayout) rootView,
          sectionBaseStationMasterPin);
    }
    // Reached only when the section lookup broke out, so id is
    // R.id.section_base_station_master_pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
