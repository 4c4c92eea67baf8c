/*
 * Wraps the layout R.layout.basestation_settings_view and exposes its root and its one section
 * view as typed fields. Both inflate variants build the view tree and hand its root to bind, which
 * looks up the section view and builds the binding only if it is found. Otherwise bind throws with
 * the resource name of the missing ID.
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

public final class BasestationSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionViewGroup sectionBaseStationSettings;

  private BasestationSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull SectionViewGroup sectionBaseStationSettings) {
    this.rootView = rootView;
    this.sectionBaseStationSettings = sectionBaseStationSettings;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasestationSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasestationSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a false flag lets the inflater derive layout parameters from parent
    // without attaching, so attachment is left to the next step. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.basestation_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasestationSettingsViewBinding bind(@NonNull View rootView) {
    int id;
    // The ID is stored in id before the search, so breaking out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.section_base_station_settings;
      SectionViewGroup sectionBaseStationSettings = ViewBindings.findChildViewById(rootView, id);
      if (sectionBaseStationSettings == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here, not the missing-view error.
      return new BasestationSettingsViewBinding((LinearLayout) rootView,
          sectionBaseStationSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
