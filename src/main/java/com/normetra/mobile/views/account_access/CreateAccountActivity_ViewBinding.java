/*
 * Fills CreateAccountActivity's three screen views from the activity's decor view and clears them
 * again in unbind. Each lookup throws an error naming the field when the id is missing or its view
 * is not of the expected class. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.normetra.mobile.views.account_access;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    target.checkEmailView = Utils.findRequiredViewAsType(source, R.id.check_email_view, "field 'checkEmailView'", CheckEmailView.class);
    target.logInExistingAccountView = Utils.findRequiredViewAsType(source, R.id.log_in_existing_account, "field 'logInExistingAccountView'", LogInExistingAccountView.class);
    target.createPasswordView = Utils.findRequiredViewAsType(source, R.id.create_password_view, "field 'createPasswordView'", CreatePasswordView.class);
  }

  @Override
  public void unbind() {
    CreateAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a later unbind throw.
    this.target = null;

    target.checkEmailView = null;
    target.logInExistingAccountView = null;
    target.createPasswordView = null;
  }
}
