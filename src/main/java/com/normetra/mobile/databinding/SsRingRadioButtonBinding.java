/*
 * Holds the SsRingRadioButton that forms the root of layout ss_ring_radio_button. Inflating with
 * or without a parent, or binding an existing view, all lead to bind, which null-checks and casts
 * the root. getRoot then returns that view as its specific type.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsRingRadioButton;

public final class SsRingRadioButtonBinding implements ViewBinding {
  @NonNull
  private final SsRingRadioButton rootView;

  private SsRingRadioButtonBinding(@NonNull SsRingRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SsRingRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsRingRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsRingRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the call returns the button itself; a true flag here would return the
    // parent instead.
    View root = inflater.inflate(R.layout.ss_ring_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsRingRadioButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be an SsRingRadioButton for this cast to succeed.
    return new SsRingRadioButtonBinding((SsRingRadioButton) rootView);
  }
}
