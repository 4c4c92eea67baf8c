/*
 * Binds a one-view layout whose root is a MaterialButton, so there are no child views to find and
 * the binding holds only that button. inflate builds the button detached, adds it to parent when
 * attachToParent is set, and bind checks for null before casting the view.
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

public final class SsButtonSecondaryBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private SsButtonSecondaryBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the button is created without container layout parameters and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout parameters; whether to attach is decided by the following
    // check.
    View root = inflater.inflate(R.layout.ss_button_secondary, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsButtonSecondaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a MaterialButton; binding any other view type throws ClassCastException at
    // this cast.
    return new SsButtonSecondaryBinding((MaterialButton) rootView);
  }
}
