/*
 * Wraps the sentry_no_flashing_light_dialog_content layout, whose only bound view is its
 * LinearLayout root. inflate builds the tree and bind checks the root is non-null and casts it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class SentryNoFlashingLightDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SentryNoFlashingLightDialogContentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentryNoFlashingLightDialogContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentryNoFlashingLightDialogContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the following addView does it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sentry_no_flashing_light_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentryNoFlashingLightDialogContentBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this null check is the only validation, and its message is
    // just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails with ClassCastException.
    return new SentryNoFlashingLightDialogContentBinding((LinearLayout) rootView);
  }
}
