/*
 * Holds the camera settings screen's LinearLayout root, with its loading ProgressBar, fragment
 * container and toolbar, as typed fields. inflate builds the layout and calls bind. bind finds the
 * three children by id, in that order, and throws a NullPointerException naming the first one
 * missing, so a built instance has no null field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class ActivityCameraSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar cameraSettingsLoading;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCameraSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar cameraSettingsLoading,
      @NonNull FragmentContainerView navHostFragment, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cameraSettingsLoading = cameraSettingsLoading;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches with addView only on request. parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_camera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup so the throw below can name the view that was absent.
    // camera_settings_loading is checked first, so it is the one reported if every child is
    // missing.
    missingId: {
      id = R.id.camera_settings_loading;
      ProgressBar cameraSettingsLoading = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsLoading == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookups and throws ClassCastException if the root is
      // some other type.
      return new ActivityCameraSettingsBinding((LinearLayout) rootView, cameraSettingsLoading,
          navHostFragment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
