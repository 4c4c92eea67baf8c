/*
 * Binds the fragment_shield_insert_battery layout, exposing only its PageTemplateLayout root.
 * inflate reads the layout, and bind wraps the root with no child lookups.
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

public final class FragmentShieldInsertBatteryBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  private FragmentShieldInsertBatteryBinding(@NonNull PageTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShieldInsertBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShieldInsertBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for layout params. addView below
    // does the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shield_insert_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShieldInsertBatteryBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null root is caught here with a named exception. A
    // non-null root that is not a PageTemplateLayout fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentShieldInsertBatteryBinding((PageTemplateLayout) rootView);
  }
}
