/*
 * Binds the basestation_scan_list_view layout, whose LinearLayout root holds one required section
 * view. Callers inflate it with or without a parent, or bind an existing view. Each route ends in
 * bind, which finds the section by ID and either builds the binding or throws a
 * NullPointerException naming the missing ID.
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

public final class BasestationScanListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionViewGroup sectionDiscoverBaseStations;

  private BasestationScanListViewBinding(@NonNull LinearLayout rootView,
      @NonNull SectionViewGroup sectionDiscoverBaseStations) {
    this.rootView = rootView;
    this.sectionDiscoverBaseStations = sectionDiscoverBaseStations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasestationScanListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasestationScanListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout parameters. addView attaches the
    // root only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.basestation_scan_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasestationScanListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.section_discover_base_stations;
      SectionViewGroup sectionDiscoverBaseStations = ViewBindings.findChildViewById(rootView, id);
      if (sectionDiscoverBaseStations == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new BasestationScanListViewBinding((LinearLayout) rootView,
          sectionDiscoverBaseStations);
    }
    // id still holds R.id.section_discover_base_stations, the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
