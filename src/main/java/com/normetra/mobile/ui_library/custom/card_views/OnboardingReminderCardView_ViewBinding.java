/*
 * Looks up the ten child views of an onboarding reminder card by resource id, stores them in the
 * card's fields, and clears them again on unbind. The two-argument constructor does the lookups,
 * and the one-argument form searches the card itself. unbind can run only once: it nulls the
 * stored target, so a second call throws.
 */
package com.normetra.mobile.ui_library.custom.card_views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class OnboardingReminderCardView_ViewBinding implements Unbinder {
  private OnboardingReminderCardView target;

  /**
   * Uses the card as both the target and the view tree to search, so every id must sit inside the
   * card's own hierarchy.
   */
  public OnboardingReminderCardView_ViewBinding(OnboardingReminderCardView target) {
    this(target, target);
  }

  public OnboardingReminderCardView_ViewBinding(OnboardingReminderCardView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the named class,
    // and the quoted text names the field in that error, so a layout change breaks binding at
    // construction rather than at first use.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_onboarding_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.cardImageView = Utils.findRequiredViewAsType(source, R.id.card_image_view, "field 'cardImageView'", ImageView.class);
    target.cardTitleView = Utils.findRequiredViewAsType(source, R.id.card_title_view, "field 'cardTitleView'", TextView.class);
    target.cardBodyView = Utils.findRequiredViewAsType(source, R.id.card_body_view, "field 'cardBodyView'", TextView.class);
    target.cardPrimaryButton = Utils.findRequiredViewAsType(source, R.id.card_primary_button, "field 'cardPrimaryButton'", MaterialButton.class);
    target.cardSecondaryButton = Utils.findRequiredViewAsType(source, R.id.card_secondary_button, "field 'cardSecondaryButton'", MaterialButton.class);
    target.lastCallLayout = Utils.findRequiredViewAsType(source, R.id.last_call_onboarding_view, "field 'lastCallLayout'", ConstraintLayout.class);
    target.lastCallBodyView = Utils.findRequiredViewAsType(source, R.id.card_last_call_body_view, "field 'lastCallBodyView'", TextView.class);
    target.lastCallButton = Utils.findRequiredViewAsType(source, R.id.card_last_call_primary_button, "field 'lastCallButton'", MaterialButton.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingReminderCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail on the null check instead of
    // running twice.
    this.target = null;

    target.mainLayout = null;
    target.cardImageView = null;
    target.cardTitleView = null;
    target.cardBodyView = null;
    target.cardPrimaryButton = null;
    target.cardSecondaryButton = null;
    target.lastCallLayout = null;
    target.lastCallBodyView = null;
    target.lastCallButton = null;
    target.loadingLayout = null;
  }
}
