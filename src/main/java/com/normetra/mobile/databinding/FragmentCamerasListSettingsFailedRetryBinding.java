/*
 * Binds the retry layout shown when loading the camera-list settings fails. It has a LinearLayout
 * root and one retry MaterialButton. inflate builds the tree, attaches it if asked, and passes the
 * root to bind. bind needs only one lookup, so it throws directly if the button is missing.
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

public final class FragmentCamerasListSettingsFailedRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The one child the layout must contain; callers attach their retry handling to it.
   */
  @NonNull
  public final MaterialButton cameraSettingsRetryButton;

  private FragmentCamerasListSettingsFailedRetryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cameraSettingsRetryButton) {
    this.rootView = rootView;
    this.cameraSettingsRetryButton = cameraSettingsRetryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamerasListSettingsFailedRetryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamerasListSettingsFailedRetryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only, never for attaching inside the inflater.
    View root = inflater.inflate(R.layout.fragment_cameras_list_settings_failed_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamerasListSettingsFailedRetryBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block: the id is set once and used both for
    // the lookup and for the error text.
    int id = R.id.camera_settings_retry_button;
    MaterialButton cameraSettingsRetryButton = ViewBindings.findChildViewById(rootView, id);
    if (cameraSettingsRetryButton == null) {
      // getResourceName gives the package:type/entry form of the id for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new FragmentCamerasListSettingsFailedRetryBinding((LinearLayout) rootView,
        cameraSettingsRetryButton);
  }
}
