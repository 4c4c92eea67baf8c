/*
 * Binds R.layout.basestation_wifi_list_view to typed fields for its root, its button and its
 * section view. Both inflate paths end in bind. Bind searches the root's children for each
 * required ID in a fixed order and creates the binding only when every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first ID it could not find.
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

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class BasestationWifiListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton otherNetworkBtn;

  @NonNull
  public final SectionViewGroup sectionAvailableNetworks;

  private BasestationWifiListViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton otherNetworkBtn,
      @NonNull SectionViewGroup sectionAvailableNetworks) {
    this.rootView = rootView;
    this.otherNetworkBtn = otherNetworkBtn;
    this.sectionAvailableNetworks = sectionAvailableNetworks;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasestationWifiListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a detached tree without parent-derived layout
    // parameters; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasestationWifiListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.basestation_wifi_list_view, parent, false);
    // Attaching here instead of through the inflater means bind always receives the inflated root,
    // never parent, so the root cast in bind stays valid.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasestationWifiListViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run other_network_btn first, then section_available_networks. If both views are
    // absent, the first lookup breaks out, and the error names other_network_btn only.
    missingId: {
      id = R.id.other_network_btn;
      // The result type is inferred from the variable, so a view under this ID that is not a
      // MaterialButton raises ClassCastException instead of the missing-view error.
      MaterialButton otherNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherNetworkBtn == null) {
        break missingId;
      }

      id = R.id.section_available_networks;
      SectionViewGroup sectionAvailableNetworks = ViewBindings.findChildViewById(rootView, id);
      if (sectionAvailableNetworks == null) {
        break missingId;
      }

      return new BasestationWifiListViewBinding((LinearLayout) rootView, otherNetworkBtn,
          sectionAvailableNetworks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
