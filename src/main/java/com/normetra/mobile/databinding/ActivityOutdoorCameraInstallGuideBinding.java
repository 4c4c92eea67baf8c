/*
 * Wraps the activity_outdoor_camera_install_guide layout, a LinearLayout root holding a toolbar
 * and a FragmentContainerView with id nav_host_fragment, and exposes both as final fields. inflate
 * builds the tree without attaching it unless asked and then hands the root to bind. bind looks up
 * nav_host_fragment and then toolbar, and throws with the name of the first id it cannot find.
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

public final class ActivityOutdoorCameraInstallGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOutdoorCameraInstallGuideBinding(@NonNull LinearLayout rootView,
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
  public static ActivityOutdoorCameraInstallGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutdoorCameraInstallGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the returned view as the inflated root, which bind needs,
    // while still giving it layout parameters from the parent.
    View root = inflater.inflate(R.layout.activity_outdoor_camera_install_guide, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where a non-null parent is required.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutdoorCameraInstallGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Success returns from inside this block; only a break for a missing view falls through to the
    // throw below it.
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

      // The root is cast only after both children are found, so a root that is not a LinearLayout
      // shows up as ClassCastException.
      return new ActivityOutdoorCameraInstallGuideBinding((LinearLayout) rootView, navHostFragment,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
