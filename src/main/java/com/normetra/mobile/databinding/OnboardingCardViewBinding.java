/*
 * Binds the onboarding_card_view layout, which holds a main card, a last-call variant, a loading
 * layout and their buttons and texts. Unlike the other inflate methods here, this one inflates
 * straight into a required parent and then binds that parent. As a result the parent becomes the
 * root and the lookups search beneath it. bind checks all fourteen views in a fixed order and
 * throws for the first one missing, so a returned binding has no null fields.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class OnboardingCardViewBinding implements ViewBinding {
  /**
   * Typed as plain View because, after inflate, it is the caller's parent container rather than a
   * view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View barColor;

  @NonNull
  public final TextView cardBodyView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final TextView cardLastCallBodyView;

  @NonNull
  public final MaterialButton cardLastCallPrimaryButton;

  @NonNull
  public final MaterialButton cardLastCallSecondaryButton;

  @NonNull
  public final TextView cardLastCallTitle;

  @NonNull
  public final MaterialButton cardPrimaryButton;

  @NonNull
  public final MaterialButton cardSecondaryButton;

  @NonNull
  public final TextView cardTitleView;

  @NonNull
  public final ConstraintLayout lastCallOnboardingView;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ConstraintLayout mainOnboardingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Called only from bind, once every lookup has found its view.
   */
  private OnboardingCardViewBinding(@NonNull View rootView, @NonNull View barColor,
      @NonNull TextView cardBodyView, @NonNull ImageView cardImageView,
      @NonNull TextView cardLastCallBodyView,
      @NonNull MaterialButton cardLastCallPrimaryButton,
      @NonNull MaterialButton cardLastCallSecondaryButton, @NonNull TextView cardLastCallTitle,
      @NonNull MaterialButton cardPrimaryButton, @NonNull MaterialButton cardSecondaryButton,
      @NonNull TextView cardTitleView, @NonNull ConstraintLayout lastCallOnboardingView,
      @NonNull ConstraintLayout loadingLayout, @NonNull ConstraintLayout mainOnboardingLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.barColor = barColor;
    this.cardBodyView = cardBodyView;
    this.cardImageView = cardImageView;
    this.cardLastCallBodyView = cardLastCallBodyView;
    this.cardLastCallPrimaryButton = cardLastCallPrimaryButton;
    this.cardLastCallSecondaryButton = cardLastCallSecondaryButton;
    this.cardLastCallTitle = cardLastCallTitle;
    this.cardPrimaryButton = cardPrimaryButton;
    this.cardSecondaryButton = cardSecondaryButton;
    this.cardTitleView = cardTitleView;
    this.lastCallOnboardingView = lastCallOnboardingView;
    this.loadingLayout = loadingLayout;
    this.mainOnboardingLayout = mainOnboardingLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent, since the layout's views are placed directly into it. There is no detached
   * variant and no attach flag.
   */
  @NonNull
  public static OnboardingCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name before any inflation, because the @NonNull annotation
    // alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attachToRoot argument, the inflater attaches the inflated views
    // to parent.
    inflater.inflate(R.layout.onboarding_card_view, parent);
    // Binds parent rather than the inflate result, so all lookups run under the container that now
    // holds the card's views.
    return bind(parent);
  }

  @NonNull
  public static OnboardingCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the missing view's id. The order of the checks
    // decides which id is reported when several are absent.
    missingId: {
      id = R.id.bar_color;
      View barColor = ViewBindings.findChildViewById(rootView, id);
      if (barColor == null) {
        break missingId;
      }

      id = R.id.card_body_view;
      TextView cardBodyView = ViewBindings.findChildViewById(rootView, id);
      if (cardBodyView == null) {
        break missingId;
      }

      id = R.id.card_image_view;
      ImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.card_last_call_body_view;
      TextView cardLastCallBodyView = ViewBindings.findChildViewById(rootView, id);
      if (cardLastCallBodyView == null) {
        break missingId;
      }

      id = R.id.card_last_call_primary_button;
      MaterialButton cardLastCallPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (cardLastCallPrimaryButton == null) {
        break missingId;
      }

      id = R.id.card_last_call_secondary_button;
      MaterialButton cardLastCallSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (cardLastCallSecondaryButton == null) {
        break missingId;
      }

      id = R.id.card_last_call_title;
      TextView cardLastCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardLastCallTitle == null) {
        break missingId;
      }

      id = R.id.card_primary_button;
      MaterialButton cardPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (cardPrimaryButton == null) {
        break missingId;
      }

      id = R.id.card_secondary_button;
      MaterialButton cardSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondaryButton == null) {
        break missingId;
      }

      id = R.id.card_title_view;
      TextView cardTitleView = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleView == null) {
        break missingId;
      }

      id = R.id.last_call_onboarding_view;
      ConstraintLayout lastCallOnboardingView = ViewBindings.findChildViewById(rootView, id);
      if (lastCallOnboardingView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.main_onboarding_layout;
      ConstraintLayout mainOnboardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainOnboardingLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No cast is needed, because the root keeps the type of the view it was given.
      return new OnboardingCardViewBinding(rootView, barColor, cardBodyView, cardImageView,
          cardLastCallBodyView, cardLastCallPrimaryButton, cardLastCallSecondaryButton,
          cardLastCallTitle, cardPrimaryButton, cardSecondaryButton, cardTitleView,
          lastCallOnboardingView, loadingLayout, mainOnboardingLayout, progressBar);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
