/*
 * Wraps a layout whose root is a single MaterialButton, so the binding holds only that button. The
 * inflate overloads build it and pass it to bind, which does no child lookups and only checks and
 * casts the root.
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

public final class SsButtonNegativeBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * No child fields exist, so the root is the only state.
   */
  private SsButtonNegativeBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsButtonNegativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsButtonNegativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the button to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.ss_button_negative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsButtonNegativeBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so this explicit test gives a named NullPointerException
    // instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself must be a MaterialButton; any other view type throws ClassCastException
    // here.
    return new SsButtonNegativeBinding((MaterialButton) rootView);
  }
}
