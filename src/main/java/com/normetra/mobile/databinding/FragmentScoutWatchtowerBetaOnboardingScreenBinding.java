/*
 * Binds the fragment_scout_watchtower_beta_onboarding_screen layout, whose root is a
 * PageTemplateLayout holding an InstructionsVideoThumbnail with ID video. Both inflate overloads
 * end in bind. bind looks up the video view and throws if it is absent, so any binding it returns
 * holds non-null views.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions.InstructionsVideoThumbnail;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentScoutWatchtowerBetaOnboardingScreenBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both arguments.
   */
  @NonNull
  public final PageTemplateLayout page;

  @NonNull
  public final InstructionsVideoThumbnail video;

  private FragmentScoutWatchtowerBetaOnboardingScreenBinding(
      @NonNull PageTemplateLayout rootView, @NonNull PageTemplateLayout page,
      @NonNull InstructionsVideoThumbnail video) {
    this.rootView = rootView;
    this.page = page;
    this.video = video;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoutWatchtowerBetaOnboardingScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoutWatchtowerBetaOnboardingScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only so the root gets layout params from it. The view is added below
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_scout_watchtower_beta_onboarding_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoutWatchtowerBetaOnboardingScreenBinding bind(@NonNull View rootView) {
    PageTemplateLayout page = (PageTemplateLayout) rootView;

    int id;
    // A break from this labelled block skips the return and lands on the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.video;
      InstructionsVideoThumbnail video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new FragmentScoutWatchtowerBetaOnboardingScreenBinding((PageTemplateLayout) rootView,
          page, video);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
