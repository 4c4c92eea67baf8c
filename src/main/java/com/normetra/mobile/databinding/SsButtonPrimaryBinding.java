/*
 * Binds a layout whose whole content is one MaterialButton, so there are no child ids to check and
 * the binding just keeps that button. inflate creates the button detached and attaches it to
 * parent only when asked. bind then null-checks the view and casts it to MaterialButton.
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

public final class SsButtonPrimaryBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private SsButtonPrimaryBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form neither sizes the button for a container nor attaches it; the caller
    // must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false resolves layout parameters against parent while
    // leaving the button unattached.
    View root = inflater.inflate(R.layout.ss_button_primary, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsButtonPrimaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only a MaterialButton passes this cast; any other view type throws ClassCastException.
    return new SsButtonPrimaryBinding((MaterialButton) rootView);
  }
}
