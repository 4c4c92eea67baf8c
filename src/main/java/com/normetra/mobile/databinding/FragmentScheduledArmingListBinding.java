/*
 * Gives typed access to the fragment_scheduled_arming_list layout: a ProgressBar and a
 * PageTemplateLayout under a ConstraintLayout root. inflate builds the view tree and passes its
 * root to bind. bind finds both children by ID and fails with a NullPointerException naming the
 * first one missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentScheduledArmingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final PageTemplateLayout scheduledArmingScreen;

  private FragmentScheduledArmingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loading, @NonNull PageTemplateLayout scheduledArmingScreen) {
    this.rootView = rootView;
    this.loading = loading;
    this.scheduledArmingScreen = scheduledArmingScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledArmingListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledArmingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets matching layout
    // parameters. It is added only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_scheduled_arming_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledArmingListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run loading first, then scheduled_arming_screen. When a break leaves the block, id
    // keeps the value of the lookup that failed.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.scheduled_arming_screen;
      PageTemplateLayout scheduledArmingScreen = ViewBindings.findChildViewById(rootView, id);
      if (scheduledArmingScreen == null) {
        break missingId;
      }

      // The root type is checked only here, after both children were found, so a wrong root
      // surfaces as ClassCastException rather than a missing-view error.
      return new FragmentScheduledArmingListBinding((ConstraintLayout) rootView, loading,
          scheduledArmingScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
