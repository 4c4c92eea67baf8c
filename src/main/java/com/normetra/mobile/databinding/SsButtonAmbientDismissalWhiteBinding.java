/*
 * Binds the ss_button_ambient_dismissal_white layout, whose single root is a MaterialButton
 * returned by getRoot. Either inflate overload leads into bind, so the null check and the cast
 * apply to every path that builds an instance.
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

public final class SsButtonAmbientDismissalWhiteBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private SsButtonAmbientDismissalWhiteBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsButtonAmbientDismissalWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsButtonAmbientDismissalWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. With false, the caller attaches the returned root later.
    View root = inflater.inflate(R.layout.ss_button_ambient_dismissal_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsButtonAmbientDismissalWhiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast relies on the layout's root being a MaterialButton; any other root type throws
    // ClassCastException.
    return new SsButtonAmbientDismissalWhiteBinding((MaterialButton) rootView);
  }
}
