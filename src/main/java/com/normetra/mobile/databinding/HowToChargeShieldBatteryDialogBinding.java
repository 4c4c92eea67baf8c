/*
 * Wraps the inflated shield-battery charging dialog layout, whose root is a PageTemplateLayout,
 * and exposes that root through getRoot. Both inflate overloads end in bind, which only checks for
 * null and casts, because no child views are looked up.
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

public final class HowToChargeShieldBatteryDialogBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  private HowToChargeShieldBatteryDialogBinding(@NonNull PageTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToChargeShieldBatteryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HowToChargeShieldBatteryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root takes layout params from it without
    // being added; attaching happens next only when asked, and a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.how_to_charge_shield_battery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HowToChargeShieldBatteryDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new HowToChargeShieldBatteryDialogBinding((PageTemplateLayout) rootView);
  }
}
