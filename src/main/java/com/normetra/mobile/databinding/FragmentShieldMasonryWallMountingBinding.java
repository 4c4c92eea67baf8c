/*
 * Binds the fragment_shield_masonry_wall_mounting layout, exposing only its PageTemplateLayout
 * root. inflate reads the layout, and bind wraps the root with no child lookups.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentShieldMasonryWallMountingBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  private FragmentShieldMasonryWallMountingBinding(@NonNull PageTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShieldMasonryWallMountingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShieldMasonryWallMountingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params. addView below
    // attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shield_masonry_wall_mounting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShieldMasonryWallMountingBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here by name. A non-null
    // root that is not a PageTemplateLayout fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentShieldMasonryWallMountingBinding((PageTemplateLayout) rootView);
  }
}
