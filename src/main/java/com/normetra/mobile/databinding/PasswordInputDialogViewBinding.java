/*
 * Binds the password input dialog layout, a LinearLayout root holding one SsTextInputViewGroup,
 * which it exposes as textInputViewGroupPassword. Each inflate overload ends in bind, which throws
 * a NullPointerException naming text_input_view_group_password when that child is missing. The
 * binding holds only view references and reads no input itself.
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
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class PasswordInputDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SsTextInputViewGroup textInputViewGroupPassword;

  private PasswordInputDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull SsTextInputViewGroup textInputViewGroupPassword) {
    this.rootView = rootView;
    this.textInputViewGroupPassword = textInputViewGroupPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordInputDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and is not attached, so
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordInputDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept separate from inflation; passing attachToParent true with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.password_input_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordInputDialogViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.text_input_view_group_password;
      SsTextInputViewGroup textInputViewGroupPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputViewGroupPassword == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new PasswordInputDialogViewBinding((LinearLayout) rootView,
          textInputViewGroupPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
