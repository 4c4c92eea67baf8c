/*
 * Binds the camera_settings_list_cameras layout, inflated directly into a caller-supplied parent,
 * to an access section, a cameras list section, a subscription summary text and an upgrade button.
 * inflate attaches the content to parent. bind then searches parent for the four IDs in order and
 * returns a binding whose root is parent itself. A missing ID stops bind with a
 * NullPointerException naming it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

import java.util.Objects;

public final class CameraSettingsListCamerasBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate or bind, so it is the caller's own view and not one this
   * layout created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SectionViewGroup cameraAccessSection;

  @NonNull
  public final TextView cameraSubscriptionSummaryText;

  @NonNull
  public final MaterialButton cameraSubscriptionUpgradeButton;

  @NonNull
  public final SectionViewGroup camerasListSection;

  private CameraSettingsListCamerasBinding(@NonNull View rootView,
      @NonNull SectionViewGroup cameraAccessSection,
      @NonNull TextView cameraSubscriptionSummaryText,
      @NonNull MaterialButton cameraSubscriptionUpgradeButton,
      @NonNull SectionViewGroup camerasListSection) {
    this.rootView = rootView;
    this.cameraAccessSection = cameraAccessSection;
    this.cameraSubscriptionSummaryText = cameraSubscriptionSummaryText;
    this.cameraSubscriptionUpgradeButton = cameraSubscriptionUpgradeButton;
    this.camerasListSection = camerasListSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingsListCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout must be attached into parent; a null would otherwise
    // reach the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to the non-null parent, so the views are already children
    // of parent before bind searches it.
    inflater.inflate(R.layout.camera_settings_list_cameras, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraSettingsListCamerasBinding bind(@NonNull View rootView) {
    int id;
    // Order is access section, summary text, upgrade button, list section. If the summary text and
    // list section were both absent, id would name camera_subscription_summary_text.
    missingId: {
      id = R.id.camera_access_section;
      SectionViewGroup cameraAccessSection = rootView.findViewById(id);
      if (cameraAccessSection == null) {
        break missingId;
      }

      id = R.id.camera_subscription_summary_text;
      TextView cameraSubscriptionSummaryText = rootView.findViewById(id);
      if (cameraSubscriptionSummaryText == null) {
        break missingId;
      }

      id = R.id.camera_subscription_upgrade_button;
      MaterialButton cameraSubscriptionUpgradeButton = rootView.findViewById(id);
      if (cameraSubscriptionUpgradeButton == null) {
        break missingId;
      }

      id = R.id.cameras_list_section;
      SectionViewGroup camerasListSection = rootView.findViewById(id);
      if (camerasListSection == null) {
        break missingId;
      }

      // No cast is applied, so bind works on any container that holds all four IDs.
      return new CameraSettingsListCamerasBinding(rootView, cameraAccessSection,
          cameraSubscriptionSummaryText, cameraSubscriptionUpgradeButton, camerasListSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
