/*
 * Collects the forgot-password and resend-email buttons, the log-in button and the password input
 * of the create_account_log_in_existing_account layout. Unlike the create-password binding,
 * inflate puts the layout's views straight into a required parent and then binds against that
 * parent, so the parent serves as the root. bind checks the four IDs in field order and throws on
 * the first missing one. Otherwise it builds an instance whose fields are all non-null.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class CreateAccountLogInExistingAccountBinding implements ViewBinding {
  /**
   * Kept as a plain View since the root is whatever view bind received, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton existingAccountForgotPasswordLink;

  @NonNull
  public final ButtonWithLoading existingAccountLogInButton;

  @NonNull
  public final SsTextInputViewGroup existingAccountPasswordInput;

  @NonNull
  public final MaterialButton existingAccountResendEmailLink;

  private CreateAccountLogInExistingAccountBinding(@NonNull View rootView,
      @NonNull MaterialButton existingAccountForgotPasswordLink,
      @NonNull ButtonWithLoading existingAccountLogInButton,
      @NonNull SsTextInputViewGroup existingAccountPasswordInput,
      @NonNull MaterialButton existingAccountResendEmailLink) {
    this.rootView = rootView;
    this.existingAccountForgotPasswordLink = existingAccountForgotPasswordLink;
    this.existingAccountLogInButton = existingAccountLogInButton;
    this.existingAccountPasswordInput = existingAccountPasswordInput;
    this.existingAccountResendEmailLink = existingAccountResendEmailLink;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountLogInExistingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so calling this again on the same
    // parent adds a second copy of the layout's views.
    inflater.inflate(R.layout.create_account_log_in_existing_account, parent);
    return bind(parent);
  }

  @NonNull
  public static CreateAccountLogInExistingAccountBinding bind(@NonNull View view) {
    int id;
    // id is reassigned before each lookup so that, on a break, it identifies the missing view. For
    // example, if only existing_account_resend_email_link is absent, the first three lookups
    // succeed and the exception names that link.
    missingId: {
      id = R.id.existing_account_forgot_password_link;
      MaterialButton existingAccountForgotPasswordLink = view.findViewById(id);
      if (existingAccountForgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.existing_account_log_in_button;
      ButtonWithLoading existingAccountLogInButton = view.findViewById(id);
      if (existingAccountLogInButton == null) {
        break missingId;
      }

      id = R.id.existing_account_password_input;
      SsTextInputViewGroup existingAccountPasswordInput = view.findViewById(id);
      if (existingAccountPasswordInput == null) {
        break missingId;
      }

      id = R.id.existing_account_resend_email_link;
      MaterialButton existingAccountResendEmailLink = view.findViewById(id);
      if (existingAccountResendEmailLink == null) {
        break missingId;
      }

      return new CreateAccountLogInExistingAccountBinding(view, existingAccountForgotPasswordLink,
          existingAccountLogInButton, existingAccountPasswordInput, existingAccountResendEmailLink);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
