/*
 * Binds a layout that holds only a MaterialButton at its root, so bind has no child ids to look up
 * and the binding just keeps the button. inflate creates it without attaching, optionally adds it
 * to parent, and bind null-checks and casts the view.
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

public final class SsButtonTertiaryBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private SsButtonTertiaryBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsButtonTertiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // This form supplies neither a parent nor attachment, so the caller decides where the returned
    // button goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsButtonTertiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the button take fitting layout parameters, while the false flag keeps inflate
    // from attaching it.
    View root = inflater.inflate(R.layout.ss_button_tertiary, parent, false);
    // When attachToParent is true, parent cannot be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsButtonTertiaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast accepts only a MaterialButton root; any other view throws ClassCastException.
    return new SsButtonTertiaryBinding((MaterialButton) rootView);
  }
}
