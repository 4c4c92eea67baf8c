/*
 * Binds the settings_blocker_loading_dialog layout, which consists of a single ProgressBar that is
 * both the root and the progressBarDialog field. The static inflate methods build the view
 * detached, optionally add it to a parent, and pass it to bind, which only checks for null and
 * casts.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class SettingsBlockerLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBarDialog;

  private SettingsBlockerLoadingDialogBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBarDialog) {
    this.rootView = rootView;
    this.progressBarDialog = progressBarDialog;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBlockerLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBlockerLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation with addView, so a true value requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.settings_blocker_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBlockerLoadingDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed since the root is the bar itself; a root of another type ends in
    // ClassCastException.
    ProgressBar progressBarDialog = (ProgressBar) rootView;

    return new SettingsBlockerLoadingDialogBinding((ProgressBar) rootView, progressBarDialog);
  }
}
