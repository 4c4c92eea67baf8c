/*
 * Binds the views of the activity_test_base_station_ota layout, whose LinearLayout root holds a
 * fragment container and a toolbar. Both inflate overloads end in bind. bind looks up each child
 * by ID in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that ID. The immutable binding is built only when every lookup
 * succeeds.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class ActivityTestBaseStationOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTestBaseStationOtaBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHostFragment, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBaseStationOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBaseStationOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a non-null parent only supplies layout parameters.
    // Attaching happens separately below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_base_station_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBaseStationOtaBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityTestBaseStationOtaBinding((LinearLayout) rootView, navHostFragment,
          toolbar);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
