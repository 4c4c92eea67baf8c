/*
 * Fills CheckEmailView's three view fields from views under a root view and clears them again in
 * unbind. The one-argument constructor searches the view itself, so the ids must be in the layout
 * it inflated into itself. Each lookup throws when its id is missing or its view is of another
 * type, and unbind throws if called a second time.
 */
package com.normetra.mobile.views.account_access;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public class CheckEmailView_ViewBinding implements Unbinder {
  private CheckEmailView target;

  public CheckEmailView_ViewBinding(CheckEmailView target) {
    this(target, target);
  }

  public CheckEmailView_ViewBinding(CheckEmailView target, View source) {
    this.target = target;

    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", SsTextInputViewGroup.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", ButtonWithLoading.class);
    target.privacyPolicyLink = Utils.findRequiredViewAsType(source, R.id.privacy_policy_link, "field 'privacyPolicyLink'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckEmailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind throw.
    this.target = null;

    target.emailInput = null;
    target.nextButton = null;
    target.privacyPolicyLink = null;
  }
}
