/*
 * Binds a layout whose top element is itself a PageTemplateLayout, so bind needs no child lookup:
 * it only checks for null and casts. Both rootView and ptlBsNoPlanNotConnectedToWifi end up
 * referring to the same view object.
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

public final class FragmentBsNoPlanNotConnectedToWifiBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout ptlBsNoPlanNotConnectedToWifi;

  private FragmentBsNoPlanNotConnectedToWifiBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout ptlBsNoPlanNotConnectedToWifi) {
    this.rootView = rootView;
    this.ptlBsNoPlanNotConnectedToWifi = ptlBsNoPlanNotConnectedToWifi;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsNoPlanNotConnectedToWifiBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsNoPlanNotConnectedToWifiBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bs_no_plan_not_connected_to_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsNoPlanNotConnectedToWifiBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null argument
    // fail here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The named field and the root are the same object; a view that is not a PageTemplateLayout
    // throws ClassCastException at this cast.
    PageTemplateLayout ptlBsNoPlanNotConnectedToWifi = (PageTemplateLayout) rootView;

    return new FragmentBsNoPlanNotConnectedToWifiBinding((PageTemplateLayout) rootView,
        ptlBsNoPlanNotConnectedToWifi);
  }
}
