/*
 * Inflates horizontal_line_light_gray, whose root is an ImageView, and wraps that view. No child
 * lookups take place, so bind cannot fail for a missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class HorizontalLineLightGrayBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private HorizontalLineLightGrayBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalLineLightGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalLineLightGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_line_light_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalLineLightGrayBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard before the cast. It turns
    // a null argument into a NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new HorizontalLineLightGrayBinding((ImageView) rootView);
  }
}
