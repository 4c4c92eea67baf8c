/*
 * Gives typed access to six views of the activity_reset_password layout, whose root is a
 * FrameLayout: a scroll container, an email input group, two text views, a button with loading and
 * a toolbar. inflate produces the layout and optionally attaches it, then bind resolves each ID in
 * order and throws on the first one absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ScrollView found inside the FrameLayout root; it is a different view from rootView.
   */
  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final SsTextInputViewGroup resetEmailInput;

  @NonNull
  public final TextView resetPasswordBody;

  @NonNull
  public final ButtonWithLoading resetPasswordButton;

  @NonNull
  public final TextView resetPasswordTitle;

  /**
   * This is the androidx.appcompat Toolbar, so the element under R.id.toolbar must be that class
   * or a subclass, not the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView contentView, @NonNull SsTextInputViewGroup resetEmailInput,
      @NonNull TextView resetPasswordBody, @NonNull ButtonWithLoading resetPasswordButton,
      @NonNull TextView resetPasswordTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.resetEmailInput = resetEmailInput;
    this.resetPasswordBody = resetPasswordBody;
    this.resetPasswordButton = resetPasswordButton;
    this.resetPasswordTitle = resetPasswordTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; a null parent
    // is acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_view;
      ScrollView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.reset_email_input;
      // Custom view classes resolve like platform ones; a view of another class under this ID
      // throws ClassCastException here.
      SsTextInputViewGroup resetEmailInput = rootView.findViewById(id);
      if (resetEmailInput == null) {
        break missingId;
      }

      id = R.id.reset_password_body;
      TextView resetPasswordBody = rootView.findViewById(id);
      if (resetPasswordBody == null) {
        break missingId;
      }

      id = R.id.reset_password_button;
      ButtonWithLoading resetPasswordButton = rootView.findViewById(id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.reset_password_title;
      TextView resetPasswordTitle = rootView.findViewById(id);
      if (resetPasswordTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six views are found; the FrameLayout cast fails if the layout root
      // is another class.
      return new ActivityResetPasswordBinding((FrameLayout) rootView, contentView, resetEmailInput,
          resetPasswordBody, resetPasswordButton, resetPasswordTitle, toolbar);
    }
    // Example: if only the toolbar is absent, the first five lookups succeed and the message names
    // the toolbar ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
