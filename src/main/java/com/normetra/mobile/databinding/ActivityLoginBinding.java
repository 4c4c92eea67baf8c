/*
 * Gives typed access to the views of the activity_login layout: two MaterialButton links, a
 * ButtonWithLoading, two SsTextInputViewGroup fields, an ImageView and a toolbar. The inflate
 * overloads inflate the layout and pass its root to bind; bind may also be called directly on an
 * existing root. bind resolves the seven views in a fixed order and either builds the binding or
 * throws, naming the first view it could not find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton createAccountLink;

  @NonNull
  public final MaterialButton forgotPasswordLink;

  @NonNull
  public final ButtonWithLoading loginButton;

  @NonNull
  public final SsTextInputViewGroup loginEmailInput;

  @NonNull
  public final SsTextInputViewGroup loginPasswordInput;

  @NonNull
  public final ImageView ssLogo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so every instance is built by bind, after each view has been
   * checked as non-null.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton createAccountLink, @NonNull MaterialButton forgotPasswordLink,
      @NonNull ButtonWithLoading loginButton, @NonNull SsTextInputViewGroup loginEmailInput,
      @NonNull SsTextInputViewGroup loginPasswordInput, @NonNull ImageView ssLogo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.createAccountLink = createAccountLink;
    this.forgotPasswordLink = forgotPasswordLink;
    this.loginButton = loginButton;
    this.loginEmailInput = loginEmailInput;
    this.loginPasswordInput = loginPasswordInput;
    this.ssLogo = ssLogo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for it; attaching is done by hand
    // below, so a caller passing attachToParent as true must pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path, while success
    // returns from inside it, so the lines after the block run only when a view is missing.
    missingId: {
      // The order of lookups decides which id is reported: with create_account_link and ss_logo
      // both absent, the error names create_account_link.
      id = R.id.create_account_link;
      MaterialButton createAccountLink = rootView.findViewById(id);
      if (createAccountLink == null) {
        break missingId;
      }

      id = R.id.forgot_password_link;
      MaterialButton forgotPasswordLink = rootView.findViewById(id);
      if (forgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.login_button;
      ButtonWithLoading loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_email_input;
      SsTextInputViewGroup loginEmailInput = rootView.findViewById(id);
      if (loginEmailInput == null) {
        break missingId;
      }

      id = R.id.login_password_input;
      SsTextInputViewGroup loginPasswordInput = rootView.findViewById(id);
      if (loginPasswordInput == null) {
        break missingId;
      }

      id = R.id.ss_logo;
      ImageView ssLogo = rootView.findViewById(id);
      if (ssLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root type throws ClassCastException
      // here.
      return new ActivityLoginBinding((FrameLayout) rootView, createAccountLink, forgotPasswordLink,
          loginButton, loginEmailInput, loginPasswordInput, ssLogo, toolbar);
    }
    // Reached only by a break, so id is the first required id that was not found; getResourceName
    // gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
