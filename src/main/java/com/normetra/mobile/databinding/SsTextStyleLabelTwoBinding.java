/*
 * Wraps a layout that consists of one TextView, reachable through getRoot. The short inflate
 * delegates with a null parent and no attach; the long one inflates, attaches when asked and
 * binds.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class SsTextStyleLabelTwoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SsTextStyleLabelTwoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsTextStyleLabelTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsTextStyleLabelTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ss_text_style_label_two, parent, false);
    // The root was inflated detached, so it is added here exactly once; calling with
    // attachToParent true and a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsTextStyleLabelTwoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when rootView is not a TextView.
    return new SsTextStyleLabelTwoBinding((TextView) rootView);
  }
}
