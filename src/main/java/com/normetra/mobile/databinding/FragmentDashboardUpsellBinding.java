/*
 * Wraps the fragment_dashboard_upsell layout, whose top element is an UpsellView. The layout has
 * no child views bound, so the binding holds only its root. inflate builds the tree and optionally
 * attaches it, and bind checks for null and casts.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.UpsellView;

public final class FragmentDashboardUpsellBinding implements ViewBinding {
  @NonNull
  private final UpsellView rootView;

  private FragmentDashboardUpsellBinding(@NonNull UpsellView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UpsellView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the view is added through addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_dashboard_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardUpsellBinding bind(@NonNull View rootView) {
    // With no child lookups in this bind, this explicit check is what rejects a null root, with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new FragmentDashboardUpsellBinding((UpsellView) rootView);
  }
}
