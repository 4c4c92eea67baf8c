/*
 * Inflates how_to_charge_scout_battery_dialog and wraps its PageTemplateLayout root. The binding
 * exposes no child views, so callers reach anything inside through getRoot.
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

public final class HowToChargeScoutBatteryDialogBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  private HowToChargeScoutBatteryDialogBinding(@NonNull PageTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToChargeScoutBatteryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and leaves attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HowToChargeScoutBatteryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent supplies layout params only. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.how_to_charge_scout_battery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HowToChargeScoutBatteryDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the root's type, so a root that is not a PageTemplateLayout
    // fails with ClassCastException.
    return new HowToChargeScoutBatteryDialogBinding((PageTemplateLayout) rootView);
  }
}
