/*
 * Binds the activity_create_account layout, whose FrameLayout root holds a toolbar and three
 * account views: a check-email view, a create-password view and a log-in view. Either inflate
 * overload ends in bind. bind resolves the four ids in order and either throws a
 * NullPointerException naming the first absent one or returns a binding holding all of them. The
 * binding only hands out references, and showing or hiding the views is left to callers.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.views.account_access.CheckEmailView;
import com.normetra.mobile.views.account_access.CreatePasswordView;
import com.normetra.mobile.views.account_access.LogInExistingAccountView;

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckEmailView checkEmailView;

  @NonNull
  public final CreatePasswordView createPasswordView;

  @NonNull
  public final LogInExistingAccountView logInExistingAccount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes views bind has already found non-null; being private, it cannot be called from outside
   * with unchecked views.
   */
  private ActivityCreateAccountBinding(@NonNull FrameLayout rootView,
      @NonNull CheckEmailView checkEmailView, @NonNull CreatePasswordView createPasswordView,
      @NonNull LogInExistingAccountView logInExistingAccount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkEmailView = checkEmailView;
    this.createPasswordView = createPasswordView;
    this.logInExistingAccount = logInExistingAccount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot to a window or container
    // itself, and the root's layout_ attributes go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind then searches.
    // Attaching, when requested, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    // Lookups run check_email_view, create_password_view, log_in_existing_account, then toolbar. A
    // null at any step skips the remaining lookups and the return.
    missingId: {
      id = R.id.check_email_view;
      CheckEmailView checkEmailView = rootView.findViewById(id);
      if (checkEmailView == null) {
        break missingId;
      }

      id = R.id.create_password_view;
      CreatePasswordView createPasswordView = rootView.findViewById(id);
      if (createPasswordView == null) {
        break missingId;
      }

      id = R.id.log_in_existing_account;
      LogInExistingAccountView logInExistingAccount = rootView.findViewById(id);
      if (logInExistingAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCreateAccountBinding((FrameLayout) rootView, checkEmailView,
          createPasswordView, logInExistingAccount, toolbar);
    }
    // Turns the stored int into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
