/*
 * Binds fragment_base_station_ota_error, whose PageTemplateLayout root is the only view it
 * exposes, both through getRoot and as baseStationOtaErrorDownloadingScreen. bind checks the view
 * for null, casts it once for each role and returns the binding without looking up any children.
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

public final class FragmentBaseStationOtaErrorBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Holds the same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final PageTemplateLayout baseStationOtaErrorDownloadingScreen;

  private FragmentBaseStationOtaErrorBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout baseStationOtaErrorDownloadingScreen) {
    this.rootView = rootView;
    this.baseStationOtaErrorDownloadingScreen = baseStationOtaErrorDownloadingScreen;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseStationOtaErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseStationOtaErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_station_ota_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseStationOtaErrorBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since the @NonNull annotation alone does not stop a null argument
    // at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a PageTemplateLayout.
    PageTemplateLayout baseStationOtaErrorDownloadingScreen = (PageTemplateLayout) rootView;

    return new FragmentBaseStationOtaErrorBinding((PageTemplateLayout) rootView,
        baseStationOtaErrorDownloadingScreen);
  }
}
