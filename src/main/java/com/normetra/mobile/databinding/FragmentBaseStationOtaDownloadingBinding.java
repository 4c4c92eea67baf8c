/*
 * Binds fragment_base_station_ota_downloading: its PageTemplateLayout root, also exposed as
 * baseStationOtaDownloadingScreen, and one child SsPollingProgressBar. bind takes the root by cast
 * and then looks up progress_bar by id, returning a binding only when it is found and throwing a
 * NullPointerException with the id's name otherwise.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.progress_bar.SsPollingProgressBar;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentBaseStationOtaDownloadingBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final PageTemplateLayout baseStationOtaDownloadingScreen;

  @NonNull
  public final SsPollingProgressBar progressBar;

  private FragmentBaseStationOtaDownloadingBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout baseStationOtaDownloadingScreen,
      @NonNull SsPollingProgressBar progressBar) {
    this.rootView = rootView;
    this.baseStationOtaDownloadingScreen = baseStationOtaDownloadingScreen;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseStationOtaDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseStationOtaDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_station_ota_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseStationOtaDownloadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The root needs no lookup, so it is cast first; a wrong root type throws ClassCastException
      // before any id is checked.
      PageTemplateLayout baseStationOtaDownloadingScreen = (PageTemplateLayout) rootView;

      // progress_bar is the only lookup, so it is the only id this method can report as missing.
      id = R.id.progress_bar;
      SsPollingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentBaseStationOtaDownloadingBinding((PageTemplateLayout) rootView,
          baseStationOtaDownloadingScreen, progressBar);
    }
    // Builds the message from the resource name of progress_bar, the id held when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
