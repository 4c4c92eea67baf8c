/*
 * Gives typed access to the SsRadioButton at the root of layout ss_radio_button. Both inflate
 * overloads end in bind, which null-checks and casts the view, and getRoot returns it unchanged.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;

public final class SsRadioButtonBinding implements ViewBinding {
  @NonNull
  private final SsRadioButton rootView;

  private SsRadioButtonBinding(@NonNull SsRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SsRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value while parent still lends layout params;
    // attaching happens next, and only when asked.
    View root = inflater.inflate(R.layout.ss_radio_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsRadioButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root isn't an SsRadioButton.
    return new SsRadioButtonBinding((SsRadioButton) rootView);
  }
}
