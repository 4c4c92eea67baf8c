/*
 * Binds fragment_base_station_ota_available, exposing only its PageTemplateLayout root through
 * getRoot; no child views are looked up. inflate builds the view and bind checks it for null and
 * casts it to the root type.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentBaseStationOtaAvailableBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Private; bind supplies the root after its null check and cast.
   */
  private FragmentBaseStationOtaAvailableBinding(@NonNull PageTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseStationOtaAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseStationOtaAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached; attaching needs attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_station_ota_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseStationOtaAvailableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the layout root is not a PageTemplateLayout.
    return new FragmentBaseStationOtaAvailableBinding((PageTemplateLayout) rootView);
  }
}
