/*
 * Wraps the alarm_screen_go_live_button layout, whose root view is itself the button, so getRoot
 * and goLiveButton return the same MaterialButton. bind performs no lookup: it only rejects null
 * and casts the root.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class AlarmScreenGoLiveButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton goLiveButton;

  private AlarmScreenGoLiveButtonBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton goLiveButton) {
    this.rootView = rootView;
    this.goLiveButton = goLiveButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmScreenGoLiveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmScreenGoLiveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only. Attaching happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_screen_go_live_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmScreenGoLiveButtonBinding bind(@NonNull View rootView) {
    // This guard is needed because casting null succeeds and would otherwise build a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a MaterialButton.
    MaterialButton goLiveButton = (MaterialButton) rootView;

    return new AlarmScreenGoLiveButtonBinding((MaterialButton) rootView, goLiveButton);
  }
}
