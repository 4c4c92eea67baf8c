/*
 * Connects ActivationOnboardingCardView to its layout. The constructor looks up each required
 * child by id and stores it in the matching field of the card, and unbind clears those fields. The
 * one-argument form uses the card itself as the root to search, which is the case when the card
 * binds itself in init.
 */
package com.normetra.mobile.views.dashboard;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationOnboardingCardView_ViewBinding implements Unbinder {
  private ActivationOnboardingCardView target;

  @UiThread
  public ActivationOnboardingCardView_ViewBinding(ActivationOnboardingCardView target) {
    this(target, target);
  }

  @UiThread
  public ActivationOnboardingCardView_ViewBinding(ActivationOnboardingCardView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up at bind time and not later as a null field.
    target.headerOneTextView = Utils.findRequiredViewAsType(source, R.id.tv_header_1, "field 'headerOneTextView'", TextView.class);
    target.headerTwoTextView = Utils.findRequiredViewAsType(source, R.id.tv_header_2, "field 'headerTwoTextView'", TextView.class);
    target.actionTextView = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'actionTextView'", TextView.class);
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'actionImageView'", ImageView.class);
    target.blueMeterImageView = Utils.findRequiredViewAsType(source, R.id.iv_blue_completion_meter, "field 'blueMeterImageView'", ImageView.class);
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'bodyTextView'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.button_action, "field 'actionButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationOnboardingCardView target = this.target;
    // A second unbind is rejected because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerOneTextView = null;
    target.headerTwoTextView = null;
    target.actionTextView = null;
    target.actionImageView = null;
    target.blueMeterImageView = null;
    target.bodyTextView = null;
    target.actionButton = null;
  }
}
