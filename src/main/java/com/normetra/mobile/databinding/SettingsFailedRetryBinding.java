/*
 * Binds the settings retry layout, whose root is a LinearLayout holding a retry button. The
 * one-argument inflate delegates with no parent. The three-argument form always inflates detached,
 * adds the result to parent only when asked, and then binds the inflated root.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class SettingsFailedRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cameraSettingsRetryButton;

  private SettingsFailedRetryBinding(@NonNull LinearLayout rootView,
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
  public static SettingsFailedRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFailedRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent, when given, only provides layout
    // params; whether to attach is decided by the flag below.
    View root = inflater.inflate(R.layout.settings_failed_retry, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFailedRetryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_settings_retry_button;
      MaterialButton cameraSettingsRetryButton = rootView.findViewById(id);
      if (cameraSettingsRetryButton == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SettingsFailedRetryBinding((LinearLayout) rootView, cameraSettingsRetryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
