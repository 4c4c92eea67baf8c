/*
 * Gives typed access to the ss_button_primary_cta layout, whose only view is a MaterialButton
 * root. inflate builds the view and passes it to bind, while bind wraps a view that is already
 * inflated. Both paths yield the same kind of binding.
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

public final class SsButtonPrimaryCtaBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private SsButtonPrimaryCtaBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsButtonPrimaryCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsButtonPrimaryCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For example, inflate(inflater, list, false) sizes the button with list's layout params but
    // leaves adding it to the caller. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ss_button_primary_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsButtonPrimaryCtaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a MaterialButton, or this cast throws ClassCastException.
    return new SsButtonPrimaryCtaBinding((MaterialButton) rootView);
  }
}
