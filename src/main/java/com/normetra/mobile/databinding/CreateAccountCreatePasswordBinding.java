/*
 * Binds the create_account_create_password layout, whose root is a LinearLayout, to typed fields
 * for the two password inputs, the create-account button and five requirement text views. The
 * one-argument inflate delegates to the three-argument form with no parent; that form inflates,
 * optionally attaches, and passes the new root to bind. bind looks up all eight child views by ID
 * in a fixed order and either returns a fully populated instance or throws, so every field of a
 * constructed instance refers to a found view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class CreateAccountCreatePasswordBinding implements ViewBinding {
  /**
   * Held as LinearLayout because bind casts the root to that type, and getRoot returns it with
   * that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SsTextInputViewGroup choosePasswordInput;

  @NonNull
  public final SsTextInputViewGroup confirmPasswordInput;

  @NonNull
  public final ButtonWithLoading createYourAccountButton;

  @NonNull
  public final TextView pwReqCharacterLimit;

  @NonNull
  public final TextView pwReqLowerCase;

  @NonNull
  public final TextView pwReqNoSpaces;

  @NonNull
  public final TextView pwReqNumber;

  @NonNull
  public final TextView pwReqUpperCase;

  private CreateAccountCreatePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull SsTextInputViewGroup choosePasswordInput,
      @NonNull SsTextInputViewGroup confirmPasswordInput,
      @NonNull ButtonWithLoading createYourAccountButton,
      @NonNull TextView pwReqCharacterLimit, @NonNull TextView pwReqLowerCase,
      @NonNull TextView pwReqNoSpaces, @NonNull TextView pwReqNumber,
      @NonNull TextView pwReqUpperCase) {
    this.rootView = rootView;
    this.choosePasswordInput = choosePasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.createYourAccountButton = createYourAccountButton;
    this.pwReqCharacterLimit = pwReqCharacterLimit;
    this.pwReqLowerCase = pwReqLowerCase;
    this.pwReqNoSpaces = pwReqNoSpaces;
    this.pwReqNumber = pwReqNumber;
    this.pwReqUpperCase = pwReqUpperCase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from the parent without adding it. Attachment is done below only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.create_account_create_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAccountCreatePasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit. Each step sets id first, so breaking out leaves id
    // at the first view that findViewById (which searches the root and its descendants) did not
    // find. Only a run that finds all eight views reaches the return.
    missingId: {
      id = R.id.choose_password_input;
      SsTextInputViewGroup choosePasswordInput = rootView.findViewById(id);
      if (choosePasswordInput == null) {
        break missingId;
      }

      id = R.id.confirm_password_input;
      SsTextInputViewGroup confirmPasswordInput = rootView.findViewById(id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.create_your_account_button;
      ButtonWithLoading createYourAccountButton = rootView.findViewById(id);
      if (createYourAccountButton == null) {
        break missingId;
      }

      id = R.id.pw_req_character_limit;
      TextView pwReqCharacterLimit = rootView.findViewById(id);
      if (pwReqCharacterLimit == null) {
        break missingId;
      }

      id = R.id.pw_req_lower_case;
      TextView pwReqLowerCase = rootView.findViewById(id);
      if (pwReqLowerCase == null) {
        break missingId;
      }

      id = R.id.pw_req_no_spaces;
      TextView pwReqNoSpaces = rootView.findViewById(id);
      if (pwReqNoSpaces == null) {
        break missingId;
      }

      id = R.id.pw_req_number;
      TextView pwReqNumber = rootView.findViewById(id);
      if (pwReqNumber == null) {
        break missingId;
      }

      id = R.id.pw_req_upper_case;
      TextView pwReqUpperCase = rootView.findViewById(id);
      if (pwReqUpperCase == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new CreateAccountCreatePasswordBinding((LinearLayout) rootView, choosePasswordInput,
          confirmPasswordInput, createYourAccountButton, pwReqCharacterLimit, pwReqLowerCase,
          pwReqNoSpaces, pwReqNumber, pwReqUpperCase);
    }
    // getResourceName turns the numeric ID into its resource name, such as the entry for
    // pw_req_number, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
