/*
 * Gives typed access to the TextView that is the whole of layout ss_text_style_body_four. Both
 * inflate overloads converge on bind, which rejects null and casts the root, and getRoot returns
 * that same TextView.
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

public final class SsTextStyleBodyFourBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SsTextStyleBodyFourBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsTextStyleBodyFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsTextStyleBodyFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the call return the TextView rather than the parent; parent only contributes
    // layout params unless attaching is requested below.
    View root = inflater.inflate(R.layout.ss_text_style_body_four, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsTextStyleBodyFourBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout's root is a TextView.
    return new SsTextStyleBodyFourBinding((TextView) rootView);
  }
}
