/*
 * Binds the email-existence check screen. It gives typed access to a continue MaterialButton, an
 * email TextInputView, two TextViews and an ImageView, all under a ConstraintLayout root. inflate
 * creates the view tree, attaches it when asked, and hands the root to bind. bind resolves the
 * five children in order and throws a NullPointerException naming the first missing id. A returned
 * binding therefore has all five children set.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;

public final class FragmentCheckWhetherEmailExistsBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Typed as the custom TextInputView; the view behind email_text_input must be that type for the
   * lookup to assign here.
   */
  @NonNull
  public final TextInputView emailTextInput;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView ssLogo;

  @NonNull
  public final TextView title;

  private FragmentCheckWhetherEmailExistsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull TextInputView emailTextInput,
      @NonNull TextView headline, @NonNull ImageView ssLogo, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.emailTextInput = emailTextInput;
    this.headline = headline;
    this.ssLogo = ssLogo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckWhetherEmailExistsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckWhetherEmailExistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attachToRoot false yields layout params for that parent while leaving
    // attachment to the flag below.
    View root = inflater.inflate(R.layout.fragment_check_whether_email_exists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckWhetherEmailExistsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order of checks is continue button, email input, headline, logo, title; id is set before
    // each one, so if headline and title are both missing the error names R.id.headline, the
    // earlier of the two.
    missingId: {
      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.email_text_input;
      TextInputView emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.ss_logo;
      ImageView ssLogo = ViewBindings.findChildViewById(rootView, id);
      if (ssLogo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup returned a view; the root must be a ConstraintLayout or this cast throws.
      return new FragmentCheckWhetherEmailExistsBinding((ConstraintLayout) rootView, continueButton,
          emailTextInput, headline, ssLogo, title);
    }
    // The integer id becomes a resource name so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
