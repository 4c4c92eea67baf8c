/*
 * Wraps the select_ss2_device_or_camera_view layout, whose root is itself a PageTemplateLayout, so
 * the binding exposes that root both through getRoot and as the content field. inflate never lets
 * LayoutInflater attach the view; attaching is done separately with addView when asked.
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

public final class SelectSs2DeviceOrCameraViewBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout content;

  private SelectSs2DeviceOrCameraViewBinding(@NonNull PageTemplateLayout rootView,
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
  public static SelectSs2DeviceOrCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSs2DeviceOrCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters; an attachToParent of true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.select_ss2_device_or_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSs2DeviceOrCameraViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other type; content and rootView end
    // up as the same object.
    PageTemplateLayout content = (PageTemplateLayout) rootView;

    return new SelectSs2DeviceOrCameraViewBinding((PageTemplateLayout) rootView, content);
  }
}
