/*
 * Binds the ss_checkbox layout, whose root is an SsCheckBox view. getRoot returns it with the
 * SsCheckBox type rather than plain View. inflate creates the view, optionally adds it to parent,
 * then hands it to bind.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;

public final class SsCheckboxBinding implements ViewBinding {
  @NonNull
  private final SsCheckBox rootView;

  private SsCheckboxBinding(@NonNull SsCheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SsCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static SsCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only supplies layout params. The flag below decides whether
    // addView runs, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.ss_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsCheckboxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is an SsCheckBox.
    return new SsCheckboxBinding((SsCheckBox) rootView);
  }
}
