/*
 * Binds the onboarding reminder card and exposes its text, image, buttons, three ConstraintLayout
 * sections and progress bar as typed fields. inflate adds the layout's contents straight into the
 * supplied parent and binds the parent, so getRoot returns that parent. bind resolves all eleven
 * children in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * A binding therefore exists only when every view is present, and it holds nothing beyond these
 * references.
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

import java.util.Objects;

public final class OnboardingReminderCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cardBodyView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final TextView cardLastCallBodyView;

  @NonNull
  public final MaterialButton cardLastCallPrimaryButton;

  @NonNull
  public final MaterialButton cardPrimaryButton;

  @NonNull
  public final MaterialButton cardSecondaryButton;

  @NonNull
  public final TextView cardTitleView;

  /**
   * lastCallOnboardingView, loadingLayout and mainOnboardingLayout are separate containers found
   * within the root; this class only holds them and sets no visibility on them.
   */
  @NonNull
  public final ConstraintLayout lastCallOnboardingView;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ConstraintLayout mainOnboardingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The constructor is private, so instances come only from bind, which guarantees that every
   * argument is non-null.
   */
  private OnboardingReminderCardViewBinding(@NonNull View rootView,
      @NonNull TextView cardBodyView, @NonNull ImageView cardImageView,
      @NonNull TextView cardLastCallBodyView, @NonNull MaterialButton cardLastCallPrimaryButton,
      @NonNull MaterialButton cardPrimaryButton, @NonNull MaterialButton cardSecondaryButton,
      @NonNull TextView cardTitleView, @NonNull ConstraintLayout lastCallOnboardingView,
      @NonNull ConstraintLayout loadingLayout, @NonNull ConstraintLayout mainOnboardingLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cardBodyView = cardBodyView;
    this.cardImageView = cardImageView;
    this.cardLastCallBodyView = cardLastCallBodyView;
    this.cardLastCallPrimaryButton = cardLastCallPrimaryButton;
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

  @NonNull
  public static OnboardingReminderCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message naming "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Content is attached to parent during inflation, so parent is the root that is passed to bind
    // and returned by getRoot.
    inflater.inflate(R.layout.onboarding_reminder_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OnboardingReminderCardViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. If card_title_view and progress_bar were both absent, the
      // first six checks would pass, id would be set to card_title_view and the block would break
      // there. progress_bar would never be looked up, and only card_title_view would be reported.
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

      // Views of the last-call section are required just like those of the main section, so a
      // layout missing either set fails to bind.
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

      // The twelve constructor arguments, the root and eleven views, are positional. If fields are
      // reordered, this call must change in step, because several arguments share a type
      // (cardPrimaryButton and cardSecondaryButton are both MaterialButton) and a swap would still
      // compile.
      return new OnboardingReminderCardViewBinding(rootView, cardBodyView, cardImageView,
          cardLastCallBodyView, cardLastCallPrimaryButton, cardPrimaryButton, cardSecondaryButton,
          cardTitleView, lastCallOnboardingView, loadingLayout, mainOnboardingLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
