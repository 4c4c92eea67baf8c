/*
 * Looks up the email input, next button and privacy policy link of the create_account_check_email
 * layout and holds them as final fields. inflate adds the layout's views directly into the given
 * parent and then binds against that parent, so the parent itself becomes the root. bind can also
 * be called on any view that already contains the three IDs. A missing ID stops construction with
 * a NullPointerException naming that resource.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class CreateAccountCheckEmailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SsTextInputViewGroup emailInput;

  @NonNull
  public final ButtonWithLoading nextButton;

  @NonNull
  public final TextView privacyPolicyLink;

  private CreateAccountCheckEmailBinding(@NonNull View rootView,
      @NonNull SsTextInputViewGroup emailInput, @NonNull ButtonWithLoading nextButton,
      @NonNull TextView privacyPolicyLink) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.nextButton = nextButton;
    this.privacyPolicyLink = privacyPolicyLink;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountCheckEmailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the inflated views are added into it, and that parent is the
    // root that getRoot returns.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.create_account_check_email, parent);
    return bind(parent);
  }

  @NonNull
  public static CreateAccountCheckEmailBinding bind(@NonNull View view) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id at the first view not
    // found; with email_input present but next_button absent, the message names next_button.
    missingId: {
      id = R.id.email_input;
      SsTextInputViewGroup emailInput = view.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.next_button;
      ButtonWithLoading nextButton = view.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy_link;
      TextView privacyPolicyLink = view.findViewById(id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      return new CreateAccountCheckEmailBinding(view, emailInput, nextButton, privacyPolicyLink);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
