/*
 * Connects GeneralOnboardingCardView to its layout by looking up its four required children by id
 * into the card's fields, and clears those fields again in unbind.
 */
package com.normetra.mobile.views.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class GeneralOnboardingCardView_ViewBinding implements Unbinder {
  private GeneralOnboardingCardView target;

  @UiThread
  public GeneralOnboardingCardView_ViewBinding(GeneralOnboardingCardView target) {
    this(target, target);
  }

  @UiThread
  public GeneralOnboardingCardView_ViewBinding(GeneralOnboardingCardView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the field named in the
    // message.
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'bodyTextView'", TextView.class);
    target.bodyImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'bodyImageView'", ImageView.class);
    target.actionTextView = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'actionTextView'", TextView.class);
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'actionImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralOnboardingCardView target = this.target;
    // Target is cleared before the fields, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyTextView = null;
    target.bodyImageView = null;
    target.actionTextView = null;
    target.actionImageView = null;
  }
}
