/*
 * Wraps the mount devices tips layout, whose root is the only view exposed: inflate builds the
 * layout and hands it to bind, which checks and casts the root and stores it as both rootView and
 * content.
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

public final class FragmentMountDevicesTipsBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout content;

  private FragmentMountDevicesTipsBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMountDevicesTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMountDevicesTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mount_devices_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMountDevicesTipsBinding bind(@NonNull View rootView) {
    // A null cast would succeed in Java, so without this check a null root would be stored
    // silently instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws ClassCastException; no child lookup is needed because content is
    // the root.
    PageTemplateLayout content = (PageTemplateLayout) rootView;

    return new FragmentMountDevicesTipsBinding((PageTemplateLayout) rootView, content);
  }
}
