/*
 * Binds the camera-list settings screen, with a ScrollView root. It exposes two SectionViewGroups,
 * a subscription summary TextView and a PendingSetupCameraListView. inflate creates the tree,
 * attaches it if asked, then calls bind. bind looks the four children up one by one and throws on
 * the first that is missing. The constructor is reached only when all four exist, and it stores
 * each reference in a public final field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.camera.PendingSetupCameraListView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentCamerasListSettingsBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SectionViewGroup cameraAccessSection;

  @NonNull
  public final TextView cameraSubscriptionSummaryText;

  @NonNull
  public final SectionViewGroup camerasListSection;

  /**
   * Typed as the custom PendingSetupCameraListView class, so the view declared under this id must
   * be that class or a subclass for the lookup below to assign correctly.
   */
  @NonNull
  public final PendingSetupCameraListView camerasPendingSetup;

  private FragmentCamerasListSettingsBinding(@NonNull ScrollView rootView,
      @NonNull SectionViewGroup cameraAccessSection,
      @NonNull TextView cameraSubscriptionSummaryText,
      @NonNull SectionViewGroup camerasListSection,
      @NonNull PendingSetupCameraListView camerasPendingSetup) {
    this.rootView = rootView;
    this.cameraAccessSection = cameraAccessSection;
    this.cameraSubscriptionSummaryText = cameraSubscriptionSummaryText;
    this.camerasListSection = camerasListSection;
    this.camerasPendingSetup = camerasPendingSetup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamerasListSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamerasListSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens in the branch after.
    View root = inflater.inflate(R.layout.fragment_cameras_list_settings, parent, false);
    // A true flag adds the root to parent right away, which needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamerasListSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in field order: access section, summary text, list section, pending setup.
    // id always matches the lookup in progress, so a break reports that one; with only the
    // pending-setup view missing, the first three succeed and id ends as
    // R.id.cameras_pending_setup.
    missingId: {
      id = R.id.camera_access_section;
      SectionViewGroup cameraAccessSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraAccessSection == null) {
        break missingId;
      }

      id = R.id.camera_subscription_summary_text;
      TextView cameraSubscriptionSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (cameraSubscriptionSummaryText == null) {
        break missingId;
      }

      id = R.id.cameras_list_section;
      SectionViewGroup camerasListSection = ViewBindings.findChildViewById(rootView, id);
      if (camerasListSection == null) {
        break missingId;
      }

      id = R.id.cameras_pending_setup;
      PendingSetupCameraListView camerasPendingSetup = ViewBindings.findChildViewById(rootView, id);
      if (camerasPendingSetup == null) {
        break missingId;
      }

      // All four children are present; the root must be a ScrollView or this cast throws.
      return new FragmentCamerasListSettingsBinding((ScrollView) rootView, cameraAccessSection,
          cameraSubscriptionSummaryText, camerasListSection, camerasPendingSetup);
    }
    // Converts the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
