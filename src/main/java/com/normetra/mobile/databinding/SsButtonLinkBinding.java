/*
 * Binds a layout whose root is itself a MaterialButton, with no child ids to resolve, so the
 * binding holds only that button. inflate builds the button detached and adds it to parent only
 * when asked. bind then checks for null and casts the view.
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

public final class SsButtonLinkBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private SsButtonLinkBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsButtonLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and no attachment, so the caller must place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsButtonLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets the button take parent's layout parameters;
    // attachment happens only in the next step.
    View root = inflater.inflate(R.layout.ss_button_link, parent, false);
    // When attachToParent is true, parent has to be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsButtonLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the view to be a MaterialButton; any other view type throws
    // ClassCastException.
    return new SsButtonLinkBinding((MaterialButton) rootView);
  }
}
