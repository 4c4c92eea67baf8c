/*
 * Binds the fragment_shield_mount_camera layout. Its PageTemplateLayout root is exposed both
 * through getRoot() and through the contentView field. inflate reads the layout, and bind wraps
 * the root without searching for any children.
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

public final class FragmentShieldMountCameraBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Holds the same instance as rootView, because bind assigns both from the same root view.
   */
  @NonNull
  public final PageTemplateLayout contentView;

  private FragmentShieldMountCameraBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShieldMountCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShieldMountCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params for the root. addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shield_mount_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShieldMountCameraBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so null is rejected here with a named
    // exception before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PageTemplateLayout contentView = (PageTemplateLayout) rootView;

    return new FragmentShieldMountCameraBinding((PageTemplateLayout) rootView, contentView);
  }
}
