/*
 * Binds the change-password form: inflate builds R.layout.text_input_change_password_view, and
 * bind collects three TextInputView descendants under a LinearLayout root. The lookups run in the
 * order confirm_new_password, current_password, new_password, and the first absent one ends
 * binding with a NullPointerException that names it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;

public final class TextInputChangePasswordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputView confirmNewPassword;

  @NonNull
  public final TextInputView currentPassword;

  @NonNull
  public final TextInputView newPassword;

  private TextInputChangePasswordViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputView confirmNewPassword, @NonNull TextInputView currentPassword,
      @NonNull TextInputView newPassword) {
    this.rootView = rootView;
    this.confirmNewPassword = confirmNewPassword;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputChangePasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputChangePasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. The later addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_input_change_password_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputChangePasswordViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_new_password;
      TextInputView confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.current_password;
      TextInputView currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      TextInputView newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below it.
      // A root that is not a LinearLayout throws ClassCastException here.
      return new TextInputChangePasswordViewBinding((LinearLayout) rootView, confirmNewPassword,
          currentPassword, newPassword);
    }
    // id still holds the ID that broke out of the block; for example, it is R.id.new_password when
    // only that field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
