/*
 * Binds the activity_test_pre_activation_landing layout, exposing its one PreActivationLandingPage
 * under a ConstraintLayout root. inflate creates the tree and delegates to bind, which looks up
 * the page by ID and throws NullPointerException naming that ID if it is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.views.dashboard.PreActivationLandingPage;

public final class ActivityTestPreActivationLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreActivationLandingPage landingPage;

  private ActivityTestPreActivationLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreActivationLandingPage landingPage) {
    this.rootView = rootView;
    this.landingPage = landingPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPreActivationLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent, the root has no layout params until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPreActivationLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_pre_activation_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPreActivationLandingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.landing_page;
      // A view with this ID that is not a PreActivationLandingPage throws ClassCastException here,
      // before the null check is reached.
      PreActivationLandingPage landingPage = (PreActivationLandingPage) rootView.findViewById(id);
      if (landingPage == null) {
        break missingId;
      }

      return new ActivityTestPreActivationLandingBinding((ConstraintLayout) rootView, landingPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For this layout the message can only name landing_page, the sole ID checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
