/*
 * Inflates the description_buttons_list_view_item layout, whose root is a Chip, and wraps it; the
 * root doubles as the single bound view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.normetra.mobile.R;

public final class DescriptionButtonsListViewItemBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip button;

  private DescriptionButtonsListViewItemBinding(@NonNull Chip rootView, @NonNull Chip button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionButtonsListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionButtonsListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.description_buttons_list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionButtonsListViewItemBinding bind(@NonNull View rootView) {
    // No id lookup happens, so this explicit check is the only null guard; a null root throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button field is the root itself; a root that is not a Chip throws ClassCastException
    // here.
    Chip button = (Chip) rootView;

    // rootView and button therefore reference one instance.
    return new DescriptionButtonsListViewItemBinding((Chip) rootView, button);
  }
}
