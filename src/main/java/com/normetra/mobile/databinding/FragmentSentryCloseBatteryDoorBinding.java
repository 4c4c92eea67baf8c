/*
 * Binds the fragment_sentry_close_battery_door layout, whose root is a PageTemplateLayout and
 * which exposes no child views by ID. Both inflate overloads finish in bind, which wraps the root.
 * getRoot returns that same object.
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

public final class FragmentSentryCloseBatteryDoorBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  private FragmentSentryCloseBatteryDoorBinding(@NonNull PageTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentryCloseBatteryDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentryCloseBatteryDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view joins parent below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sentry_close_battery_door, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentryCloseBatteryDoorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a PageTemplateLayout.
    return new FragmentSentryCloseBatteryDoorBinding((PageTemplateLayout) rootView);
  }
}
