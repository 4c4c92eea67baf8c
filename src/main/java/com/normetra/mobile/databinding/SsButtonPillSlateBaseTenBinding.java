/*
 * Binds a layout consisting of a single MaterialButton, so the binding has no child lookups and
 * keeps only that button as its root. inflate creates the button without attaching it, adds it to
 * parent when attachToParent is true, and bind rejects null before casting.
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

public final class SsButtonPillSlateBaseTenBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private SsButtonPillSlateBaseTenBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SsButtonPillSlateBaseTenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the button stays outside any hierarchy until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsButtonPillSlateBaseTenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied only to size the button's layout parameters, not to attach it, so the
    // same root reaches bind either way.
    View root = inflater.inflate(R.layout.ss_button_pill_slate_base_ten, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsButtonPillSlateBaseTenBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting means bind accepts only a MaterialButton; a view of another type throws
    // ClassCastException.
    return new SsButtonPillSlateBaseTenBinding((MaterialButton) rootView);
  }
}
